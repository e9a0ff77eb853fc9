/*
 * Continuation for SearchUseCase.invokeSearchedPictureList that also offers public slots for a use
 * case and two flows. Resuming stores the unwrapped value, rethrowing on failure, then sets the
 * sign bit of label and re-enters the search call with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SearchPictureListContinuation(
    private val searchUseCase: SearchUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var savedUseCase: SearchUseCase? = null
    var input: Any? = null
    var label: Int = 0
    var firstFlow: Flow<Any>? = null
    var secondFlow: Flow<Any>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.input = result.getOrThrow()
        this.label = this.label or Integer.MIN_VALUE
        return searchUseCase.invokeSearchedPictureList(null, this)
    }
}
