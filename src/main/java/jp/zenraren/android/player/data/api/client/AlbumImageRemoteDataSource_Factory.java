package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.AlbumImageService;

import di.DiModule;

/**
 * Builds a new AlbumImageRemoteDataSource on every get(); nothing is cached between calls.
 */
public final class AlbumImageRemoteDataSource_Factory implements DiModule {
  private final DiModule<AlbumImageService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public AlbumImageRemoteDataSource_Factory(DiModule<AlbumImageService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static AlbumImageRemoteDataSource_Factory create(
      DiModule<AlbumImageService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new AlbumImageRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one directly from dependencies that are already resolved, without going through
   * providers.
   */
  public static AlbumImageRemoteDataSource newInstance(AlbumImageService service,
      DefaultDialogMessage dispatcher) {
    return new AlbumImageRemoteDataSource(service, dispatcher);
  }

  @Override
  public AlbumImageRemoteDataSource get() {
    // Both providers are queried on every call, the service before the dispatcher.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
