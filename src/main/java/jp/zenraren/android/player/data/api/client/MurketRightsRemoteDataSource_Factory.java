/*
 * Builds MurketRightsRemoteDataSource objects for injection from a MurketRightsService provider
 * and a CoroutineDispatcher provider. The providers are kept untouched until get() is called.
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.MurketRightsService;

import javax.inject.Provider;

public final class MurketRightsRemoteDataSource_Factory implements Provider<MurketRightsRemoteDataSource> {
  private final Provider<MurketRightsService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public MurketRightsRemoteDataSource_Factory(Provider<MurketRightsService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Same as the constructor; it does not call either provider.
   */
  public static MurketRightsRemoteDataSource_Factory create(
      Provider<MurketRightsService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MurketRightsRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Creates the data source directly from given values, with no provider lookup.
   */
  public static MurketRightsRemoteDataSource newInstance(MurketRightsService service,
      CoroutineDispatcher dispatcher) {
    return new MurketRightsRemoteDataSource(service, dispatcher);
  }

  @Override
  public MurketRightsRemoteDataSource get() {
    // Queries the service provider first and the dispatcher provider second on every call, then
    // constructs a new data source from the results.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
