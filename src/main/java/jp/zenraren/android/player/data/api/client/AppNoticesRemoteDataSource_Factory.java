/*
 * Produces AppNoticesRemoteDataSource objects for the injector by combining an AppNoticeService
 * provider with a CoroutineDispatcher provider. Both providers are held unused until get() runs.
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.AppNoticeService;

import javax.inject.Provider;

public final class AppNoticesRemoteDataSource_Factory implements Provider<AppNoticesRemoteDataSource> {
  private final Provider<AppNoticeService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AppNoticesRemoteDataSource_Factory(Provider<AppNoticeService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Equivalent to the constructor; it only stores the two providers.
   */
  public static AppNoticesRemoteDataSource_Factory create(
      Provider<AppNoticeService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AppNoticesRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Builds the data source straight from already-obtained values without touching any provider.
   */
  public static AppNoticesRemoteDataSource newInstance(AppNoticeService service,
      CoroutineDispatcher dispatcher) {
    return new AppNoticesRemoteDataSource(service, dispatcher);
  }

  @Override
  public AppNoticesRemoteDataSource get() {
    // Each call asks the service provider first and the dispatcher provider second, then passes
    // both results to newInstance.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
