/*
 * Result callback for session commands that only writes the command name, result code and result
 * bundle to the PlayerLog debug log.
 */
package app.player.session

import android.os.Bundle
import logging.Logger

class CommandResultLogger(val commandName: String) : Function2<Int, Bundle?, Unit> {

    override fun invoke(resultCode: Int, resultData: Bundle?) {
        Logger.tag("PlayerLog").debug("send command $commandName. resultCode:$resultCode resultData:$resultData")
    }
}
