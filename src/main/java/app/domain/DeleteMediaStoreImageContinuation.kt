/*
 * Resumes DeleteMediaUseCase.deleteMediaStoreImage, keeping a context and an image path in fields
 * next to the resumed value and state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DeleteMediaStoreImageContinuation(
    val owner: DeleteMediaUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var useCase: DeleteMediaUseCase? = null
    var context: Context? = null
    var imagePath: String? = null
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        state = state or Integer.MIN_VALUE
        // Null and 0L fill the ordinary parameters, so on this path the method gets its data only
        // through this object.
        return owner.deleteMediaStoreImage(null, 0L, null, this)
    }
}
