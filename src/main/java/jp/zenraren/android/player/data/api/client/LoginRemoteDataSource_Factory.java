package jp.zenraren.android.player.data.api.client;

import dispatch.DefaultDialogMessage;

import jp.zenraren.android.player.data.api.service.LoginAuthService;

import di.DiModule;

/**
 * Every get() constructs a separate LoginRemoteDataSource; nothing is cached here.
 */
public final class LoginRemoteDataSource_Factory implements DiModule {
  private final DiModule<LoginAuthService> serviceProvider;

  private final DiModule<DefaultDialogMessage> dispatcherProvider;

  public LoginRemoteDataSource_Factory(DiModule<LoginAuthService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static LoginRemoteDataSource_Factory create(DiModule<LoginAuthService> serviceProvider,
      DiModule<DefaultDialogMessage> dispatcherProvider) {
    return new LoginRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds one straight from resolved dependencies, with no providers involved.
   */
  public static LoginRemoteDataSource newInstance(LoginAuthService service,
      DefaultDialogMessage dispatcher) {
    return new LoginRemoteDataSource(service, dispatcher);
  }

  @Override
  public LoginRemoteDataSource get() {
    // Queries the service provider before the dispatcher provider, on every call.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
