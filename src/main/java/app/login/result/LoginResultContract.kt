/*
 * Passes the caller's Intent through unchanged and hands back the raw result code and data Intent
 * as a pair, which LoginResultCallback unpacks.
 */
package app.login.result

import android.content.Context
import android.content.Intent
import android.util.Pair
import androidx.activity.result.contract.ActivityResultContract

class LoginResultContract : ActivityResultContract<Intent, Pair<Int, Intent?>>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Intent?> {
        return Pair.create(resultCode, intent)
    }
}
