/*
 * Continuation for DownloadContentsFilterUseCase.invokeIsDownloadedImage. Resuming stores the
 * unwrapped value and rethrows a failed result at once; otherwise it sets the sign bit of label
 * and calls invokeIsDownloadedImage again with itself as the last argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DownloadedImageContinuation(
    private val useCase: DownloadContentsFilterUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        label = label or Integer.MIN_VALUE
        return useCase.invokeIsDownloadedImage(null, null, false, this)
    }
}
