/*
 * Holds reflected classes and methods for a billing service and chains them. It gets a service
 * instance, queries purchases with "inapp", passes that result and a SKU list to the SKU-details
 * method, then reads a response code. A null at any step ends the chain with null.
 */
package billing

import androidx.annotation.RestrictTo
import crashshield.CrashShieldHandler
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ReflectedPurchaseQuery(
    val serviceClass: Class<*>,
    val resultClass: Class<*>,
    val getServiceMethod: Method,
    val queryPurchasesMethod: Method,
    val skuDetailsMethod: Method,
    val responseCodeMethod: Method
) {

    /**
     * Returns the result of responseCodeMethod, not the SKU details; null when any reflected call
     * returns null or throws.
     */
    fun querySkuDetails(skuList: ArrayList<*>): Any? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }

        return try {
            val whatIsNewIAPService =
                ReflectionUtils.invokeMethod(serviceClass, getServiceMethod, null)
                    ?: return null
            val bundle = ReflectionUtils.invokeMethod(
                resultClass, queryPurchasesMethod,
                whatIsNewIAPService, "inapp"
            ) ?: return null
            val skuDetails = ReflectionUtils.invokeMethod(
                resultClass, skuDetailsMethod,
                bundle, skuList
            ) ?: return null
            ReflectionUtils.invokeMethod(resultClass, responseCodeMethod, skuDetails)
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(this, th)
            null
        }
    }

    companion object {
        var instance: ReflectedPurchaseQuery? = null
        val initialized: AtomicBoolean = AtomicBoolean(false)
    }
}
