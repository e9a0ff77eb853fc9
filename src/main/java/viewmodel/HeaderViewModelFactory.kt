package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a section header's view model (one of the text view models that take the title and the
 * section's item count) for the class the provider asks for.
 */
class HeaderViewModelFactory(private val title: String, private val count: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(String::class.java, Int::class.javaPrimitiveType).newInstance(title, count)
}
