/*
 * Creates MusicStoreRightsRemoteDataSource objects for injection by combining a MusicStoreService
 * provider with a CoroutineDispatcher provider. Neither provider is consulted before get().
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.MusicStoreService;

import javax.inject.Provider;

public final class MusicStoreRightsRemoteDataSource_Factory implements Provider<MusicStoreRightsRemoteDataSource> {
  private final Provider<MusicStoreService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public MusicStoreRightsRemoteDataSource_Factory(
      Provider<MusicStoreService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Equivalent to the constructor; the providers are only stored here.
   */
  public static MusicStoreRightsRemoteDataSource_Factory create(
      Provider<MusicStoreService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MusicStoreRightsRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds the data source from a service and a dispatcher the caller already has, without going
   * through providers.
   */
  public static MusicStoreRightsRemoteDataSource newInstance(MusicStoreService service,
      CoroutineDispatcher dispatcher) {
    return new MusicStoreRightsRemoteDataSource(service, dispatcher);
  }

  @Override
  public MusicStoreRightsRemoteDataSource get() {
    // Each call reads the service provider and then the dispatcher provider and wraps the results
    // in a newly built data source.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
