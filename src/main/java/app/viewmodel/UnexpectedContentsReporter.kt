package app.viewmodel

import jp.zenraren.android.player.model.Contents
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Reports, as an error log with the screen and method it came from, a contents item of a type
 * that a menu does not handle.
 */
class UnexpectedContentsReporter(
    private val tag: String,
    private val method: String?,
    private val contents: Contents?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.error("$tag.$method: unexpected contents $contents")
    }
}
