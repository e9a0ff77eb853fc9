// Stand-in for the Facebook SDK's AccessToken (sign-in), which no served package runs here.
// No one signs in with Facebook on this machine, so there is never a current token.
package com.facebook

class AccessToken private constructor() {

    companion object {
        private var currentAccessToken: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = currentAccessToken

        @JvmStatic
        fun setCurrentAccessToken(accessToken: AccessToken?) {
            currentAccessToken = accessToken
        }
    }
}
