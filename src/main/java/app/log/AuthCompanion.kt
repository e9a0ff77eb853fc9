package app.log

import logging.Logger2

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
            LogLevel.DEBUG -> Logger2.debug(line)
            LogLevel.INFO -> Logger2.info(line)
            LogLevel.WARN -> Logger2.warn(line)
            LogLevel.ERROR -> entry.error?.let { Logger2.error(it, line) } ?: Logger2.error(line)
        }
    }
}
