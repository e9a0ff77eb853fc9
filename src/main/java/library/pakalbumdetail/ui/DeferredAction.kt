/*
 * Deferred callback dispatched on classId. Id 0 launches ClickBackContinuation for the album view
 * model in viewModelScope and returns Unit without waiting for it. Any other id casts the receiver
 * to Y4.G_2 and returns what Y4.G_2.a_2 gives for it.
 */
package library.pakalbumdetail.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DeferredAction(
    val receiver: Any?,
    val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val viewModel = receiver as LibraryPakAlbumDetailViewModel
                viewModel.viewModelScope.launch(block = ClickBackContinuation(viewModel, null))
                return Unit
            }
            else -> return Y4.G_2.a_2(receiver as Y4.G_2<*>)
        }
    }
}
