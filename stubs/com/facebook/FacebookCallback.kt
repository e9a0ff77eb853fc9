// Stand-in for the Facebook SDK's login callback types (sign-in), which no served package runs here.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

open class FacebookException(message: String?) : RuntimeException(message)

/** Hands activity results of a login back to the callbacks registered with it. */
interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean
}
