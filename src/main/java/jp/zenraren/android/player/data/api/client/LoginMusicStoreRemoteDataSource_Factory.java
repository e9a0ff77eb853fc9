package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.LoginAuthService;

import di.DiModule;

/**
 * Produces a new LoginMusicStoreRemoteDataSource on each get(); this factory keeps no instance of
 * its own.
 */
public final class LoginMusicStoreRemoteDataSource_Factory implements DiModule {
  private final DiModule<LoginAuthService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public LoginMusicStoreRemoteDataSource_Factory(DiModule<LoginAuthService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static LoginMusicStoreRemoteDataSource_Factory create(
      DiModule<LoginAuthService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new LoginMusicStoreRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one directly from a resolved LoginAuthService and dispatcher, bypassing the providers.
   */
  public static LoginMusicStoreRemoteDataSource newInstance(LoginAuthService service,
      DefaultDialogMessage dispatcher) {
    return new LoginMusicStoreRemoteDataSource(service, dispatcher);
  }

  @Override
  public LoginMusicStoreRemoteDataSource get() {
    // Both providers are asked again on each call, the service first and then the dispatcher.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
