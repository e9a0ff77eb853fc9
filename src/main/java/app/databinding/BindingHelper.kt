/*
 * Reacts to a consent result and offers static view helpers for Java callers. A granted result
 * sets EventRuleManager.enabled and loads its rules, but only while CrashGuard does not report
 * that class as crashing. A throwable from either step goes to CrashGuard.handleThrowable instead
 * of propagating. A denied result does nothing.
 */
package app.databinding

import android.widget.ImageView
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.consent.ConsentManager
import app.crash.CrashGuard
import app.events.EventRuleManager
import app.ui.qrreader.setRoundOutline

class BindingHelper : ConsentManager.ConsentListener {
    override fun onResult(enabled: Boolean) {
        if (enabled) {
            if (!CrashGuard.isCrashing(EventRuleManager::class.java)) {
                try {
                    EventRuleManager.enabled = true
                    EventRuleManager.instance.loadRules()
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(EventRuleManager::class.java, e)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun viewModelStoreOf(ownerLazy: Any, message: String): ViewModelStore {
            // The cast is unchecked: ownerLazy must be a Lazy of a ViewModelStoreOwner, and
            // reading value initializes that owner on first access.
            val viewModelStore = (ownerLazy as Lazy<ViewModelStoreOwner>).value.viewModelStore
            return viewModelStore
        }

        @JvmStatic
        fun appendText(
            prefix: CharSequence, prefixName: String, transform: P4.p_2, transformName: String,
            text: CharSequence
        ): StringBuilder = StringBuilder().append(text)

        // Rounds the outline of outlineView with the dimension resId read from view's resources
        @JvmStatic
        fun setImageSizeFromResource(view: ImageView, resId: Int, outlineView: ImageView) {
            setRoundOutline(outlineView, view.resources.getDimension(resId))
        }
    }
}
