package app.report

import logging.Logger

/**
 * A report of an error the app recovered from: where it happened (tag, method), its kind, its
 * message and cause. send() writes it to the app's log.
 */
class ErrorReport(private val builder: Builder) {

    enum class Level { INFO, WARN, ERROR }

    class Builder(val level: Level) {
        var tag: String? = null
        var methodName: String? = null
        var errorType: String? = null
        var message: String? = null
        var throwable: Throwable? = null
    }

    fun send() {
        val text = "[${builder.tag}] ${builder.methodName} ${builder.errorType}: ${builder.message}"
        when (builder.level) {
            Level.INFO -> Logger.debug(text)
            Level.WARN -> builder.throwable?.let { Logger.warn("$text\n${it.stackTraceToString()}") } ?: Logger.warn(text)
            Level.ERROR -> builder.throwable?.let { Logger.error(it, text) } ?: Logger.error(text)
        }
    }
}
