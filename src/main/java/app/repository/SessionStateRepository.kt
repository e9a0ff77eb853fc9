/*
 * Declares a read-only boolean state for observers and one call that marks it done.
 */
package app.repository

import kotlinx.coroutines.flow.StateFlow

interface SessionStateRepository {
    val flow: StateFlow<Boolean>
    fun markDone()
}
