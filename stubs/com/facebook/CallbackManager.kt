// Stand-in for the Facebook SDK's CallbackManager (sign-in), which no served package runs here.
package com.facebook

interface CallbackManager
