/*
 * Dagger factory that builds a WebRTCSessionManager from a WebRTCClient and an
 * ISignalingRepository, each taken from its own provider. Java evaluates arguments left to right,
 * so get() resolves the client before the repository. It builds a new manager on each call, and
 * the Singleton scope in its metadata must be enforced by whatever holds the factory.
 */
package com.belbeno.feature.calling.webrtc;

import com.belbeno.feature.calling.domain.repository.ISignalingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WebRTCSessionManager_Factory implements Factory<WebRTCSessionManager> {
  public final Provider<WebRTCClient> clientProvider;

  public final Provider<ISignalingRepository> repositoryProvider;

  public WebRTCSessionManager_Factory(Provider<WebRTCClient> clientProvider,
      Provider<ISignalingRepository> repositoryProvider) {
    this.clientProvider = clientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WebRTCSessionManager get() {
    return newInstance(clientProvider.get(), repositoryProvider.get());
  }

  public static WebRTCSessionManager_Factory create(Provider<WebRTCClient> clientProvider,
      Provider<ISignalingRepository> repositoryProvider) {
    return new WebRTCSessionManager_Factory(clientProvider, repositoryProvider);
  }

  /**
   * Builds a manager directly from dependencies that are already resolved, without querying any
   * provider.
   */
  public static WebRTCSessionManager newInstance(WebRTCClient client,
      ISignalingRepository repository) {
    return new WebRTCSessionManager(client, repository);
  }
}
