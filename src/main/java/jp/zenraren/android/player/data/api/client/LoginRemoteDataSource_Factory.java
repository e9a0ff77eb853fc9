/*
 * Makes LoginRemoteDataSource objects for injection out of a LoginAuthService provider and a
 * CoroutineDispatcher provider. Those providers are consulted only inside get().
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.LoginAuthService;

import javax.inject.Provider;

public final class LoginRemoteDataSource_Factory implements Provider<LoginRemoteDataSource> {
  private final Provider<LoginAuthService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoginRemoteDataSource_Factory(Provider<LoginAuthService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Static shorthand for the constructor; no provider is queried yet.
   */
  public static LoginRemoteDataSource_Factory create(Provider<LoginAuthService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoginRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Constructs the data source from supplied values, skipping the providers entirely.
   */
  public static LoginRemoteDataSource newInstance(LoginAuthService service,
      CoroutineDispatcher dispatcher) {
    return new LoginRemoteDataSource(service, dispatcher);
  }

  @Override
  public LoginRemoteDataSource get() {
    // On every call the service provider is read before the dispatcher provider, and their results
    // go to newInstance.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
