package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.MusicStoreService;

import di.DiModule;

/**
 * Each get() builds a new MusicStoreRightsRemoteDataSource; this factory keeps no instance between
 * calls.
 */
public final class MusicStoreRightsRemoteDataSource_Factory implements DiModule {
  private final DiModule<MusicStoreService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public MusicStoreRightsRemoteDataSource_Factory(
      DiModule<MusicStoreService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static MusicStoreRightsRemoteDataSource_Factory create(
      DiModule<MusicStoreService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new MusicStoreRightsRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one directly from a resolved MusicStoreService and dispatcher, with no providers.
   */
  public static MusicStoreRightsRemoteDataSource newInstance(MusicStoreService service,
      DefaultDialogMessage dispatcher) {
    return new MusicStoreRightsRemoteDataSource(service, dispatcher);
  }

  @Override
  public MusicStoreRightsRemoteDataSource get() {
    // The providers are queried anew on every call, service before dispatcher.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
