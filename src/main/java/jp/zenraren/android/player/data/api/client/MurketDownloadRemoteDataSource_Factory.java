package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.MurketDownloadService;

import di.DiModule;

/**
 * Creates a new MurketDownloadRemoteDataSource each time get() is called; this factory holds no
 * instance between calls.
 */
public final class MurketDownloadRemoteDataSource_Factory implements DiModule {
  private final DiModule<MurketDownloadService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public MurketDownloadRemoteDataSource_Factory(
      DiModule<MurketDownloadService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static MurketDownloadRemoteDataSource_Factory create(
      DiModule<MurketDownloadService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new MurketDownloadRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one directly from an already resolved MurketDownloadService and dispatcher, without
   * providers.
   */
  public static MurketDownloadRemoteDataSource newInstance(MurketDownloadService service,
      DefaultDialogMessage dispatcher) {
    return new MurketDownloadRemoteDataSource(service, dispatcher);
  }

  @Override
  public MurketDownloadRemoteDataSource get() {
    // Both providers are resolved again on every call, in argument order: service, then
    // dispatcher.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
