// Stand-in for the Facebook SDK's login result (sign-in), which no served package runs here.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
