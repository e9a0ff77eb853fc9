// Stand-in for Firebase Crashlytics (crash reporting): the real library runs only inside a Firebase
// project, which the app's configuration does not hold and this machine cannot reach. It keeps the
// user id that crash reports would carry, on this device only.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    /** The id that crash reports are tagged with; empty until set. */
    var userId: String = ""
        private set

    fun setUserId(identifier: String) {
        userId = identifier
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
