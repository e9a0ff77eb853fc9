// Stand-in for the Google Cast framework's CastContext (Google Play services; not served to run
// here): lets the code run with no cast device present. There is one context for the app, and its
// session manager never has a cast session to end.
package com.google.android.gms.cast.framework

import android.content.Context

class CastContext private constructor() {
    @get:JvmName("sessionManagerValue")
    val sessionManager: SessionManager = SessionManager()

    fun getSessionManager(): SessionManager = sessionManager

    companion object {
        private var sharedInstance: CastContext? = null

        @JvmStatic
        fun getSharedInstance(context: Context): CastContext =
            sharedInstance ?: CastContext().also { sharedInstance = it }
    }
}
