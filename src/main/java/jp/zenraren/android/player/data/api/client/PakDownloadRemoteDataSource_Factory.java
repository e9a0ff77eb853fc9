/*
 * Produces PakDownloadRemoteDataSource objects for the injector from a PakDownloadService provider
 * and a CoroutineDispatcher provider. Both are held and only queried in get().
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.PakDownloadService;

import javax.inject.Provider;

public final class PakDownloadRemoteDataSource_Factory implements Provider<PakDownloadRemoteDataSource> {
  private final Provider<PakDownloadService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PakDownloadRemoteDataSource_Factory(Provider<PakDownloadService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Same as the constructor; the providers are kept for later calls to get().
   */
  public static PakDownloadRemoteDataSource_Factory create(
      Provider<PakDownloadService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PakDownloadRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Direct construction from ready values, leaving the providers out.
   */
  public static PakDownloadRemoteDataSource newInstance(PakDownloadService service,
      CoroutineDispatcher dispatcher) {
    return new PakDownloadRemoteDataSource(service, dispatcher);
  }

  @Override
  public PakDownloadRemoteDataSource get() {
    // Reads the service provider before the dispatcher provider on every call and returns a new
    // data source built from them.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
