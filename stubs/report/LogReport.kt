// Plain stand-in for the app's error report to its log service (which no served package runs
// here): a report is written to the app's log.
package report

import logging.Logger

class LogReport(private val builder: Builder) {
    enum class Level { ERROR }

    class Builder(val level: Level) {
        var tag: String? = null
        var method: String? = null
        var code: String? = null
        var message: String? = null
    }

    fun send() {
        with(builder) { Logger.error("$level $tag.$method $code: $message") }
    }
}
