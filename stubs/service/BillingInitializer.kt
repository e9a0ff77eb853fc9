// Stand-in for the billing library's initializer hook (no billing service runs here): the
// members its implementations override; nothing here marks a purchase as paid.
package service

interface BillingInitializer {
    fun isEnabled(): Boolean

    fun shutdown()
}
