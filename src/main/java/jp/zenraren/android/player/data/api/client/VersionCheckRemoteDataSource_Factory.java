/*
 * Supplies VersionCheckRemoteDataSource objects to the injector from a VersionCheckService
 * provider and a CoroutineDispatcher provider. The providers are only consulted when get() runs.
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.VersionCheckService;

import javax.inject.Provider;

public final class VersionCheckRemoteDataSource_Factory implements Provider<VersionCheckRemoteDataSource> {
  private final Provider<VersionCheckService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public VersionCheckRemoteDataSource_Factory(Provider<VersionCheckService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Same as the constructor; it just stores the two providers.
   */
  public static VersionCheckRemoteDataSource_Factory create(
      Provider<VersionCheckService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new VersionCheckRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds the data source from given values without touching either provider.
   */
  public static VersionCheckRemoteDataSource newInstance(VersionCheckService service,
      CoroutineDispatcher dispatcher) {
    return new VersionCheckRemoteDataSource(service, dispatcher);
  }

  @Override
  public VersionCheckRemoteDataSource get() {
    // Reads the service provider first and the dispatcher provider second on every call, then
    // hands both to newInstance.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
