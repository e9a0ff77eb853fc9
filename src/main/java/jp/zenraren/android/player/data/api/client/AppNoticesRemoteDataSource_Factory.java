package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.AppNoticeService;

import di.DiModule;

/**
 * Each get() returns a fresh AppNoticesRemoteDataSource; no instance is kept or reused.
 */
public final class AppNoticesRemoteDataSource_Factory implements DiModule {
  private final DiModule<AppNoticeService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public AppNoticesRemoteDataSource_Factory(DiModule<AppNoticeService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static AppNoticesRemoteDataSource_Factory create(
      DiModule<AppNoticeService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new AppNoticesRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one from dependencies that are already resolved, for callers that hold no providers.
   */
  public static AppNoticesRemoteDataSource newInstance(AppNoticeService service,
      DefaultDialogMessage dispatcher) {
    return new AppNoticesRemoteDataSource(service, dispatcher);
  }

  @Override
  public AppNoticesRemoteDataSource get() {
    // Arguments are evaluated left to right, so the service provider is always asked first.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
