package logging

import timber.log.Timber

/**
 * The app's logger. Every line goes to Timber, so the trees the app plants decide where it ends up;
 * with no tree planted nothing is written.
 */
object Logger {

    fun log(message: String) = Timber.d(message)

    fun log(exception: Throwable) = Timber.e(exception)

    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun debug(message: String) = Timber.d(message)

    fun i(message: String) = Timber.i(message)

    fun info(message: String) = Timber.i(message)

    fun warn(message: String) = Timber.w(message)

    fun warn(exception: Throwable) = Timber.w(exception)

    fun e(exception: Throwable) = Timber.e(exception)

    fun error(message: String) = Timber.e(message)

    fun error(exception: Throwable) = Timber.e(exception)

    fun error(exception: Throwable, message: String) = Timber.e(exception, message)

    fun exception(exception: Throwable) = Timber.e(exception)

    fun logError(exception: Throwable) = Timber.e(exception)

    /** The lines of the returned logger carry [tag] in place of the calling class's name. */
    fun tag(tag: String) = Tagged(tag)

    fun getLogger(name: String) = Tagged(name)

    class Tagged(private val tag: String) {

        fun log(message: String) = Timber.tag(tag).d(message)

        fun d(message: String) = Timber.tag(tag).d(message)

        fun debug(message: String) = Timber.tag(tag).d(message)

        fun info(message: String) = Timber.tag(tag).i(message)
    }
}
