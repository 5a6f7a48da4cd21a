/*
 * Dagger factory that builds a WebRTCClient by calling its constructor with the Context from
 * contextProvider. get() resolves the context and builds a new client on every call. The class
 * keeps no cache, so the Singleton scope in its metadata is applied by whatever holds the factory.
 */
package com.belbeno.feature.calling.webrtc;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WebRTCClient_Factory implements Factory<WebRTCClient> {
  public final Provider<Context> contextProvider;

  public WebRTCClient_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebRTCClient get() {
    return newInstance(contextProvider.get());
  }

  public static WebRTCClient_Factory create(Provider<Context> contextProvider) {
    return new WebRTCClient_Factory(contextProvider);
  }

  /**
   * Builds the client straight from a Context that has already been resolved, with no Provider
   * lookup.
   */
  public static WebRTCClient newInstance(Context context) {
    return new WebRTCClient(context);
  }
}
