// Stand-in for the Facebook SDK's LoginManager (sign-in), which no served package runs here.
// logOut forgets the current token, as the SDK does.
package com.facebook.login

import com.facebook.AccessToken

class LoginManager private constructor() {

    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
