/*
 * Resumes a suspended ImageUseCase.invokeDownloadedDocumentList call: it saves the incoming
 * result, flags label with its top bit and re-enters that method with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class InvokeDownloadedDocumentListContinuation(
    private val useCase: ImageUseCase,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return useCase.invokeDownloadedDocumentList(this)
    }
}
