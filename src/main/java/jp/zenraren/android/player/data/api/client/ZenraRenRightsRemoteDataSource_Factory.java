package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.ZenraRenRightsService;

import di.DiModule;

/**
 * Builds a new ZenraRenRightsRemoteDataSource on each get(); no instance is kept here, so callers
 * never share one.
 */
public final class ZenraRenRightsRemoteDataSource_Factory implements DiModule {
  private final DiModule<ZenraRenRightsService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public ZenraRenRightsRemoteDataSource_Factory(
      DiModule<ZenraRenRightsService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ZenraRenRightsRemoteDataSource_Factory create(
      DiModule<ZenraRenRightsService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new ZenraRenRightsRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one from already resolved dependencies, without going through the providers.
   */
  public static ZenraRenRightsRemoteDataSource newInstance(ZenraRenRightsService service,
      DefaultDialogMessage dispatcher) {
    return new ZenraRenRightsRemoteDataSource(service, dispatcher);
  }

  @Override
  public ZenraRenRightsRemoteDataSource get() {
    // Each call resolves both providers again, the service provider before the dispatcher
    // provider.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
