/*
 * Builds a WARN log entry named ScreenViewError from the screen and source names, with the
 * undefined contents in its message. It then sends the entry through Logger.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Contents
import s3.Logger

internal class CrashlyticsLogSender(
    private val screenName: String,
    private val sourceName: String,
    private val contents: Contents,
) {
    fun sendCrashlyticsLog() {
        with(Logger.LogEntryBuilder(Logger.LogLevel.WARN)) {
            this.screenName = this@CrashlyticsLogSender.screenName
            this.sourceName = this@CrashlyticsLogSender.sourceName
            eventName = "ScreenViewError"
            message =
                "Undefined contents:$contents"

            Logger(this).send()
        }
    }
}
