// Stand-in for the Facebook SDK's FacebookSdk (sign-in), which no served package runs here.
// It keeps the application id the app sets before a login.
package com.facebook

object FacebookSdk {
    private var applicationId: String? = null

    @JvmStatic
    fun setApplicationId(applicationId: String) {
        this.applicationId = applicationId
    }

    @JvmStatic
    fun getApplicationId(): String? = applicationId
}
