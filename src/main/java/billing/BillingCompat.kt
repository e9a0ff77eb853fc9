/*
 * Picks how billing event handling starts. When the initialized flag is set, a Play Billing
 * library declared in the manifest meta-data at major version 2 or above, together with the
 * IapLoggingLib2 feature being enabled, starts BillingLogger; any other case starts
 * BillingInitializer. Both methods first consult CrashShieldHandler and hand thrown errors to it,
 * so failures end quietly instead of propagating.
 */
package billing

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.annotation.RestrictTo
import config.ConsentManager
import core.AppContext
import crashshield.CrashShieldHandler
import util.StringUtils
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object BillingCompat {
    /**
     * Gate read by init(); while it is false, init() returns without starting either path.
     */
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun init() {
        if (CrashShieldHandler.isObjectCrashing(BillingCompat::class.java)) {
            return
        }

        try {
            if (initialized.get()) {
                // The logger path needs both the version check and the consent feature; failing
                // either falls through to BillingInitializer.start().
                if (isBillingVersionAtLeastTwo()) {
                    if (ConsentManager.isEnabled(ConsentManager.BillingFeature.IapLoggingLib2)) {
                        BillingLogger.start(
                            AppContext.getContext()
                        )
                        return
                    }
                }
                BillingInitializer.start()
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(BillingCompat::class.java, th)
        }
    }

    @Suppress("KotlinConstantConditions")
    fun isBillingVersionAtLeastTwo(): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }

        try {
            val context: Context = AppContext.getContext()
            val info: ApplicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            if (info != null) {
                // With no meta-data bundle the getString call throws and the Exception catch
                // returns false; a missing key returns false directly.
                val version: String = info.metaData.getString("com.google.android.play.billingclient.version")
                    ?: return false

                // Element 0 of the split is parsed as the major version; a non-numeric piece
                // throws NumberFormatException, which also yields false.
                return StringUtils.split(version, 3, 2, arrayOf(".")).get(0).toInt() >= 2
            }
            return false
        } catch (e: Exception) {
            return false
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(this, th)
            return false
        }
    }
}
