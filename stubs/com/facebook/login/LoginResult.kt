// Stand-in for the Facebook SDK's LoginResult (sign-in), which no served package runs here.
// No one signs in with Facebook on this machine, so no login result is ever made.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
