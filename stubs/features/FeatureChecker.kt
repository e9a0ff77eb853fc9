// Stand-in for the analytics SDK's feature check, which no served package runs here: it only
// declares the consent callback that AnalyticsConsentHandler implements.
package features

object FeatureChecker {
    /** Told once whether the user granted analytics consent. */
    interface ConsentListener {
        fun onConsentChanged(isConsentGranted: Boolean)
    }
}
