/*
 * Creates LoginMusicStoreRemoteDataSource objects for injection from a LoginAuthService provider
 * and a CoroutineDispatcher provider. LoginRemoteDataSource_Factory takes the same service type.
 * Neither provider is called before get().
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.LoginAuthService;

import javax.inject.Provider;

public final class LoginMusicStoreRemoteDataSource_Factory implements Provider<LoginMusicStoreRemoteDataSource> {
  private final Provider<LoginAuthService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoginMusicStoreRemoteDataSource_Factory(Provider<LoginAuthService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Wraps the constructor; the providers are kept for later use by get().
   */
  public static LoginMusicStoreRemoteDataSource_Factory create(
      Provider<LoginAuthService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoginMusicStoreRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Direct construction path that takes a service and dispatcher already in hand.
   */
  public static LoginMusicStoreRemoteDataSource newInstance(LoginAuthService service,
      CoroutineDispatcher dispatcher) {
    return new LoginMusicStoreRemoteDataSource(service, dispatcher);
  }

  @Override
  public LoginMusicStoreRemoteDataSource get() {
    // Reads the service provider, then the dispatcher provider, each time and returns a freshly
    // constructed data source.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
