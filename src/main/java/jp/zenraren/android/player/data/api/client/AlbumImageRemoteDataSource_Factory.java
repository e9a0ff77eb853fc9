/*
 * Builds AlbumImageRemoteDataSource objects for injection from two providers, one for
 * AlbumImageService and one for CoroutineDispatcher. The providers are stored, not called, until
 * get().
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.AlbumImageService;

import javax.inject.Provider;

public final class AlbumImageRemoteDataSource_Factory implements Provider<AlbumImageRemoteDataSource> {
  private final Provider<AlbumImageService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AlbumImageRemoteDataSource_Factory(Provider<AlbumImageService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Same as the constructor; neither provider is called here.
   */
  public static AlbumImageRemoteDataSource_Factory create(
      Provider<AlbumImageService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AlbumImageRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Calls the constructor directly with ready values, for callers that bypass the providers.
   */
  public static AlbumImageRemoteDataSource newInstance(AlbumImageService service,
      CoroutineDispatcher dispatcher) {
    return new AlbumImageRemoteDataSource(service, dispatcher);
  }

  @Override
  public AlbumImageRemoteDataSource get() {
    // Queries the service provider, then the dispatcher provider, on every call and builds a new
    // data source from whatever they return.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
