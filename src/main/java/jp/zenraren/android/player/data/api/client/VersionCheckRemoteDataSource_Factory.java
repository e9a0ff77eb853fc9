package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.VersionCheckService;

import di.DiModule;

/**
 * Produces a new VersionCheckRemoteDataSource from every get(); no instance is stored by this
 * factory.
 */
public final class VersionCheckRemoteDataSource_Factory implements DiModule {
  private final DiModule<VersionCheckService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public VersionCheckRemoteDataSource_Factory(DiModule<VersionCheckService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static VersionCheckRemoteDataSource_Factory create(
      DiModule<VersionCheckService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new VersionCheckRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one straight from dependencies that are already resolved, skipping the providers.
   */
  public static VersionCheckRemoteDataSource newInstance(VersionCheckService service,
      DefaultDialogMessage dispatcher) {
    return new VersionCheckRemoteDataSource(service, dispatcher);
  }

  @Override
  public VersionCheckRemoteDataSource get() {
    // Each call asks both providers again, in argument order: service, then dispatcher.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
