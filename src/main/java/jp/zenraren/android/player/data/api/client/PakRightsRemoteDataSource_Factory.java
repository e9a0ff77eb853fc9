package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.PakRightsService;

import di.DiModule;

/**
 * Every get() creates a separate PakRightsRemoteDataSource; this factory holds no instance.
 */
public final class PakRightsRemoteDataSource_Factory implements DiModule {
  private final DiModule<PakRightsService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public PakRightsRemoteDataSource_Factory(DiModule<PakRightsService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static PakRightsRemoteDataSource_Factory create(
      DiModule<PakRightsService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new PakRightsRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one directly from a resolved PakRightsService and dispatcher, bypassing providers.
   */
  public static PakRightsRemoteDataSource newInstance(PakRightsService service,
      DefaultDialogMessage dispatcher) {
    return new PakRightsRemoteDataSource(service, dispatcher);
  }

  @Override
  public PakRightsRemoteDataSource get() {
    // Queries both providers on every call, in argument order: service, then dispatcher.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
