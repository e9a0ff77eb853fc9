// Stand-in for the Facebook SDK's callback manager (sign-in), which no served package runs here.
// No login activity is ever started here, so no activity result is ever its own.
package com.facebook.internal

import android.content.Intent
import com.facebook.CallbackManager

class CallbackManagerImpl : CallbackManager {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
