/*
 * Concrete, memberless subclass of AbstractRemoteModel; its class is the key ProviderRegistry
 * stores providers under.
 */
package model.remote;

public final class RemoteModel extends AbstractRemoteModel {}
