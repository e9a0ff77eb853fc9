package logging

import org.junit.rules.ExternalResource
import timber.log.Timber

/** Collects the messages that reach Timber while a test runs. */
class LoggedLines : ExternalResource() {
    val lines = mutableListOf<String>()

    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            lines += message
        }
    }

    override fun before() = Timber.plant(tree)

    override fun after() = Timber.uproot(tree)
}
