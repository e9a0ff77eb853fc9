/*
 * Answers API-level questions by comparing Build.VERSION.SDK_INT with fixed version codes. It also
 * builds a device summary string from the app version, the OS release, the SIM country, the model
 * and the build ID. The checks keep no state and can be called in any order.
 */
package app.sortkey

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import jp.zenraren.android.player.R

import timber.log.Timber

object DeviceFeatures {
    val vendors = listOf("samsung", "oppo")

    /** From Android 10 (Q) on, a file goes into shared storage through a MediaStore insert. */
    fun isMediaStoreSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isAndroid11OrHigher(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    fun isAndroid12OrHigher(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    /**
     * Reads versionName from the app's own PackageInfo. A null name and a NameNotFoundException,
     * which is logged, both yield an empty string.
     */
    fun getAppVersion(context: Context): String {
        var versionName: String? = ""
        try {
            versionName = context.packageManager
                .getPackageInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).versionName
            if (versionName == null) versionName = ""
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
        }
        return versionName.orEmpty()
    }

    fun describeDevice(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // The values fill the DEVICE_FEATURES string in this order: app version, Android release,
        // SIM country ISO code from TELEPHONY_SERVICE, model, build ID.
        return  context.getString(
            R.string.DEVICE_FEATURES,
            getAppVersion(context),
            Build.VERSION.RELEASE,
            telephonyManager.simCountryIso,
            Build.MODEL,
            Build.ID
        )
    }

    /** MediaStore reports BUCKET_DISPLAY_NAME for audio, video and images from Q (API 29) on. */
    fun isBucketNameAvailable(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
