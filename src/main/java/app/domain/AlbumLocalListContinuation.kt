/*
 * Continuation object for AlbumUseCase.invokeLocalAlbumList, built on the standard library's
 * internal ContinuationImpl, which the file-level Suppress makes reachable. On resume it keeps the
 * raw Result in lastValue, sets the sign bit of label, and re-enters invokeLocalAlbumList with
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AlbumLocalListContinuation(
    private val useCase: AlbumUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var lastValue: Any? = null
    var label: Int = 0
    var first: Any? = null
    var second: Any? = null
    var musicFlow: Flow<Any>? = null
    var videoFlow: Flow<Any>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.lastValue = result
        this.label = this.label or Integer.MIN_VALUE
        return useCase.invokeLocalAlbumList(null, this)
    }
}
