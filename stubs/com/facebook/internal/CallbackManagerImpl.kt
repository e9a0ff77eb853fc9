// Stand-in for the Facebook SDK's CallbackManagerImpl (sign-in), which no served package runs here.
// It holds the callback that LoginManager.registerCallback registers, to answer the login with.
package com.facebook.internal

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult

class CallbackManagerImpl : CallbackManager {
    var loginCallback: FacebookCallback<LoginResult>? = null
}
