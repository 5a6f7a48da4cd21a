/*
 * Dagger factory that gets a WebRTCClient from WebRTCModule instead of from the client's
 * constructor. The Context it passes is marked with Hilt's ApplicationContext qualifier. Each
 * get() resolves the context and calls the module again. Caching for the Singleton scope is left
 * to whatever holds this factory.
 */
package com.belbeno.feature.calling.webrtc;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class WebRTCModule_ProvideWebRTCClientFactory implements Factory<WebRTCClient> {
  public final Provider<Context> contextProvider;

  public WebRTCModule_ProvideWebRTCClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebRTCClient get() {
    return provideWebRTCClient(contextProvider.get());
  }

  public static WebRTCModule_ProvideWebRTCClientFactory create(Provider<Context> contextProvider) {
    return new WebRTCModule_ProvideWebRTCClientFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
   * this method never returns a null client.
   */
  public static WebRTCClient provideWebRTCClient(Context context) {
    return Preconditions.checkNotNullFromProvides(WebRTCModule.INSTANCE.provideWebRTCClient(context));
  }
}
