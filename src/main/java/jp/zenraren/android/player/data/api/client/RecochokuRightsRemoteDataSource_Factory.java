package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.RecochokuRightsService;

import di.DiModule;

/**
 * Each get() yields a distinct RecochokuRightsRemoteDataSource; this factory caches nothing
 * between calls.
 */
public final class RecochokuRightsRemoteDataSource_Factory implements DiModule {
  private final DiModule<RecochokuRightsService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public RecochokuRightsRemoteDataSource_Factory(
      DiModule<RecochokuRightsService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static RecochokuRightsRemoteDataSource_Factory create(
      DiModule<RecochokuRightsService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new RecochokuRightsRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one directly from a resolved RecochokuRightsService and dispatcher, with no providers
   * needed.
   */
  public static RecochokuRightsRemoteDataSource newInstance(RecochokuRightsService service,
      DefaultDialogMessage dispatcher) {
    return new RecochokuRightsRemoteDataSource(service, dispatcher);
  }

  @Override
  public RecochokuRightsRemoteDataSource get() {
    // Both providers are queried afresh on every call, the service first and the dispatcher
    // second.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
