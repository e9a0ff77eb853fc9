/*
 * Adapts a plain two-argument callback to ResultReceiver; the Handler passed in decides which
 * thread runs onReceiveResult, and so the callback.
 */
package app.player.session

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class CommandResultReceiver(val callback: Function2<Int, Bundle?, Unit>, handler: Handler)
    : ResultReceiver(handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        callback.invoke(resultCode, resultData)
    }
}
