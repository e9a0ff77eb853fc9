package base

/**
 * Implemented by the service component: injects the members of the service that extends
 * [MediaServiceBase].
 */
interface MediaServiceBase_GeneratedInjector {
    fun injectMediaServiceBase(service: MediaServiceBase)
}
