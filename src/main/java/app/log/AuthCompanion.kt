package app.log

import logging.Logger

/**
 * One entry of the app's error log: built with [LogEntryBuilder] and written by [send] to the
 * app's logger at its level, with the place it comes from and the error it reports.
 */
class AuthCompanion(private val entry: LogEntryBuilder) {

    enum class LogLevel { DEBUG, INFO, WARN, ERROR }

    class LogEntryBuilder(val level: LogLevel) {
        var tag: String? = null
        var method: String? = null
        var message: String? = null
        var detail: String? = null
        var error: Throwable? = null
    }

    fun send() {
        val line = "[${entry.tag}] ${entry.method}: ${entry.message} ${entry.detail.orEmpty()}"
        when (entry.level) {
            LogLevel.DEBUG -> Logger.debug(line)
            LogLevel.INFO -> Logger.info(line)
            LogLevel.WARN -> Logger.warn(line)
            LogLevel.ERROR -> entry.error?.let { Logger.error(it, line) } ?: Logger.error(line)
        }
    }
}
