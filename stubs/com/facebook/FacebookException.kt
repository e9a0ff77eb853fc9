// Stand-in for the Facebook SDK's FacebookException (sign-in), which no served package runs here.
package com.facebook

open class FacebookException(message: String?) : RuntimeException(message)
