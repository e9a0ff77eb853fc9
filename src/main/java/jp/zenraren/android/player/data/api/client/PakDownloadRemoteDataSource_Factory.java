package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.PakDownloadService;

import di.DiModule;

/**
 * Returns a freshly built PakDownloadRemoteDataSource from every get(); nothing is cached.
 */
public final class PakDownloadRemoteDataSource_Factory implements DiModule {
  private final DiModule<PakDownloadService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public PakDownloadRemoteDataSource_Factory(DiModule<PakDownloadService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static PakDownloadRemoteDataSource_Factory create(
      DiModule<PakDownloadService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new PakDownloadRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one straight from dependencies that are already resolved, for use without providers.
   */
  public static PakDownloadRemoteDataSource newInstance(PakDownloadService service,
      DefaultDialogMessage dispatcher) {
    return new PakDownloadRemoteDataSource(service, dispatcher);
  }

  @Override
  public PakDownloadRemoteDataSource get() {
    // Both providers are asked again on each call, service first, then dispatcher.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
