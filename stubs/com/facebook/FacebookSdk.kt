// Stand-in for the Facebook SDK's settings (sign-in), which no served package runs here: it keeps
// the application id the app sets before a login.
package com.facebook

object FacebookSdk {
    @Volatile
    private var applicationId: String? = null

    @JvmStatic
    fun setApplicationId(applicationId: String) {
        this.applicationId = applicationId
    }

    @JvmStatic
    fun getApplicationId(): String? = applicationId
}
