/*
 * Builds RecochokuRightsRemoteDataSource objects for injection from a RecochokuRightsService
 * provider and a CoroutineDispatcher provider. Both providers are stored and left uncalled until
 * get().
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.RecochokuRightsService;

import javax.inject.Provider;

public final class RecochokuRightsRemoteDataSource_Factory implements Provider<RecochokuRightsRemoteDataSource> {
  private final Provider<RecochokuRightsService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RecochokuRightsRemoteDataSource_Factory(
      Provider<RecochokuRightsService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Equivalent to calling the constructor; nothing is fetched from the providers here.
   */
  public static RecochokuRightsRemoteDataSource_Factory create(
      Provider<RecochokuRightsService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RecochokuRightsRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Creates the data source straight from a service and dispatcher already in hand.
   */
  public static RecochokuRightsRemoteDataSource newInstance(RecochokuRightsService service,
      CoroutineDispatcher dispatcher) {
    return new RecochokuRightsRemoteDataSource(service, dispatcher);
  }

  @Override
  public RecochokuRightsRemoteDataSource get() {
    // Each call queries the service provider and then the dispatcher provider and constructs a new
    // data source from whatever they return.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
