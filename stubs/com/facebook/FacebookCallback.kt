// Stand-in for the Facebook SDK's FacebookCallback (sign-in), which no served package runs here.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()

    fun onError(error: FacebookException)
}
