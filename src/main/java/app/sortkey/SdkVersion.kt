package app.sortkey

import android.os.Build

object SdkVersion {
    fun isAtLeastR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
