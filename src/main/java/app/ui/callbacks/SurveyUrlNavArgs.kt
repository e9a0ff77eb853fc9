/*
 * Holds the surveyUrl navigation argument and rebuilds it from a Bundle. A missing key or a null
 * value is rejected with IllegalArgumentException.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class SurveyUrlNavArgs(val surveyUrl:String):NavArgs{
    override fun toString(): String = "PakStartGuideFragmentArgs(surveyUrl=$surveyUrl)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SurveyUrlNavArgs {
            // The class loader is set before any read so that the bundle can unparcel its contents
            // with this app's classes.
            bundle.classLoader = SurveyUrlNavArgs::class.java.classLoader
            val surveyUrl : String?
            if (bundle.containsKey("surveyUrl")) {
                surveyUrl = bundle.getString("surveyUrl")
                if (surveyUrl == null) {
                    throw IllegalArgumentException("Argument \"surveyUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"surveyUrl\" is missing and does not have an android:defaultValue")
            }
            return SurveyUrlNavArgs(surveyUrl)
        }
    }
}
