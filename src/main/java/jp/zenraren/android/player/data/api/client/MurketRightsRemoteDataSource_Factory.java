package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.MurketRightsService;

import di.DiModule;

/**
 * Yields a distinct MurketRightsRemoteDataSource from each get(); no instance is stored or shared
 * by this factory.
 */
public final class MurketRightsRemoteDataSource_Factory implements DiModule {
  private final DiModule<MurketRightsService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public MurketRightsRemoteDataSource_Factory(DiModule<MurketRightsService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static MurketRightsRemoteDataSource_Factory create(
      DiModule<MurketRightsService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new MurketRightsRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one from dependencies that are already resolved, skipping the providers.
   */
  public static MurketRightsRemoteDataSource newInstance(MurketRightsService service,
      DefaultDialogMessage dispatcher) {
    return new MurketRightsRemoteDataSource(service, dispatcher);
  }

  @Override
  public MurketRightsRemoteDataSource get() {
    // Each call asks both providers again, the service provider first.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
