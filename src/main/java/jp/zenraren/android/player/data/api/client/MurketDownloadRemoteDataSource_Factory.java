/*
 * Supplies MurketDownloadRemoteDataSource objects to the injector by pairing a
 * MurketDownloadService provider with a CoroutineDispatcher provider. Both are only stored until
 * get() asks them for values.
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.MurketDownloadService;

import javax.inject.Provider;

public final class MurketDownloadRemoteDataSource_Factory implements Provider<MurketDownloadRemoteDataSource> {
  private final Provider<MurketDownloadService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public MurketDownloadRemoteDataSource_Factory(
      Provider<MurketDownloadService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Identical in effect to the constructor; the providers stay uncalled.
   */
  public static MurketDownloadRemoteDataSource_Factory create(
      Provider<MurketDownloadService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MurketDownloadRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Constructs the data source from concrete arguments, bypassing both providers.
   */
  public static MurketDownloadRemoteDataSource newInstance(MurketDownloadService service,
      CoroutineDispatcher dispatcher) {
    return new MurketDownloadRemoteDataSource(service, dispatcher);
  }

  @Override
  public MurketDownloadRemoteDataSource get() {
    // Asks the service provider and then the dispatcher provider on each call and builds a new
    // data source from what they supply.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
