/*
 * Zero-argument callback dispatched on classId. Id 0 launches ClickBackContinuation for the album
 * view model and returns Unit, and id 1 returns a Field or null from the Y4.G_2 receiver. Any
 * other id calls showImage on the image view model and returns Unit.
 */
package library.pakalbumdetail.ui

import androidx.lifecycle.viewModelScope
import app.viewmodel.LocalImageViewModel
import java.lang.reflect.Field
import kotlinx.coroutines.launch

class ViewModelAction(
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
            1 -> {
                val property: Y4.H_2<*> = receiver as Y4.G_2<*>
                // Null is returned whenever property.f().v() is false; e is invoked only
                // otherwise, and its result is cast to Field?.
                return if (property.f().v()) property.e.invoke() as Field? else null
            }
            else -> {
                (receiver as LocalImageViewModel).showImage()
                return Unit
            }
        }
    }
}
