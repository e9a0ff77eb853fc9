@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class OldForwardLockJacketContinuation(
    val owner: LoadAlbumArtUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var useCase: LoadAlbumArtUseCase? = null
    var context: Context? = null
    var jacketIterator: Iterator<*>? = null
    var result: Any? = null
    var state: Int = 0

    /**
     * Saves the resumed value or rethrows its failure, then flags the state's sign bit so the
     * owner resumes rather than restarts.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        state = state or Integer.MIN_VALUE
        return owner.invokeOldForwardLockJacket(null, this)
    }
}
