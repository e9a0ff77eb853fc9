/*
 * Makes PakRightsRemoteDataSource objects for injection by pairing a PakRightsService provider
 * with a CoroutineDispatcher provider. The providers are called only inside get().
 */
package jp.zenraren.android.player.data.api.client;

import kotlinx.coroutines.CoroutineDispatcher;

import jp.zenraren.android.player.data.api.service.PakRightsService;

import javax.inject.Provider;

public final class PakRightsRemoteDataSource_Factory implements Provider<PakRightsRemoteDataSource> {
  private final Provider<PakRightsService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PakRightsRemoteDataSource_Factory(Provider<PakRightsService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Shorthand for the constructor; no values are requested from the providers.
   */
  public static PakRightsRemoteDataSource_Factory create(
      Provider<PakRightsService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PakRightsRemoteDataSource_Factory(serviceProvider, dispatcherProvider);
  }

  /**
   * Constructs the data source from supplied arguments, skipping provider lookups.
   */
  public static PakRightsRemoteDataSource newInstance(PakRightsService service,
      CoroutineDispatcher dispatcher) {
    return new PakRightsRemoteDataSource(service, dispatcher);
  }

  @Override
  public PakRightsRemoteDataSource get() {
    // On each call the service provider is read first and the dispatcher provider second, and
    // their results are passed to newInstance.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }
}
