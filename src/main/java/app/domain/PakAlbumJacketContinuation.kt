/*
 * Resumes LoadAlbumArtUseCase.invokePakAlbumJacket, holding a context and an iterator. Here the
 * resumed value goes into state2, not into result. The method is then re-entered with a null
 * argument and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PakAlbumJacketContinuation(
    val owner: LoadAlbumArtUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var useCase: LoadAlbumArtUseCase? = null
    var context: Context? = null
    var albumIterator: Iterator<*>? = null
    var result: Any? = null
    var state2: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.state2 = result.getOrThrow()
        state = state or Integer.MIN_VALUE
        return owner.invokePakAlbumJacket(null, this)
    }
}
