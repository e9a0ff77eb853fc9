/*
 * Wraps an upstream Result flow and, through a private collector, emits one mail-address string
 * downstream for every upstream value, in the same order.
 */
package app.repository

import jp.zenraren.android.player.model.LoginAuthStatus
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginMailAddressFlow(
    private val upstream: Flow<Result<*>>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LoginMailAddressCollector(collector))
    }

    private class LoginMailAddressCollector(
        private val downstream: FlowCollector<String>
    ) : FlowCollector<Result<*>> {
        override suspend fun emit(value: Result<*>) {
            // An Error maps to an empty string; a Success whose value is not a LoginAuthStatus
            // throws ClassCastException at the cast.
            val mailAddress = when (value) {
                is Result.Success -> (value.value as LoginAuthStatus).recochoku.mailAddress
                is Result.Error -> ""
            }
            downstream.emit(mailAddress)
        }
    }
}
