/*
 * Wraps a ZenraRenRightsService provider and a CoroutineDispatcher provider so the injector can
 * build ZenraRenRightsRemoteDataSource objects. Neither provider is touched until get().
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.ZenraRenRightsService;

import javax.inject.Provider;

/**
 * Builds a new ZenraRenRightsRemoteDataSource on each get(); no instance is kept here, so callers
 * never share one.
 */
public final class ZenraRenRightsRemoteDataSource_Factory implements Provider<ZenraRenRightsRemoteDataSource> {
  private final Provider<ZenraRenRightsService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ZenraRenRightsRemoteDataSource_Factory(
      Provider<ZenraRenRightsService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Same as the constructor; it only keeps the two providers for later use.
   */
  public static ZenraRenRightsRemoteDataSource_Factory create(
      Provider<ZenraRenRightsService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ZenraRenRightsRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Constructs the data source from values the caller already holds, bypassing both providers.
   */
  public static ZenraRenRightsRemoteDataSource newInstance(ZenraRenRightsService service,
      CoroutineDispatcher dispatcher) {
    return new ZenraRenRightsRemoteDataSource(service, dispatcher);
  }

  @Override
  public ZenraRenRightsRemoteDataSource get() {
    // Asks the service provider before the dispatcher provider, so a failure in the service
    // provider stops the call before the dispatcher is requested.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
