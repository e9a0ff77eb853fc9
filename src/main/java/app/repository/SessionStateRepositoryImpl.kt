/*
 * Holds one boolean state that starts false and becomes true on markDone. Nothing here sets it
 * back to false.
 */
package app.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SessionStateRepositoryImpl : SessionStateRepository {
    private val state = MutableStateFlow(false)
    /**
     * Observers get a read-only view, so only markDone can change the value.
     */
    override val flow: StateFlow<Boolean> = state.asStateFlow()
    override fun markDone() { state.value = true }
}
