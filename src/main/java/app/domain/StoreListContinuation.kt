/*
 * Continuation for MurketStoreUseCase.invokeStoreList. Resuming unwraps the result, so a failure
 * is thrown before re-entry; otherwise it marks label with its sign bit and calls invokeStoreList
 * again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StoreListContinuation(
    private val storeUseCase: MurketStoreUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var savedUseCase: MurketStoreUseCase? = null
    var stateFlow: j6.r0<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        this.label = this.label or Integer.MIN_VALUE
        return storeUseCase.invokeStoreList(null, this)
    }
}
