/*
 * Builds one of five ViewModel classes from the same contentId and kind, chosen by the requested
 * class; some constructors take these as text and version.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MultiViewModelFactory(
    private val contentId: String, private val kind: Int
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matching is by exact class, so any other class, including a subclass, throws
        // IllegalArgumentException; for example, TextViewModel gives TextViewModel(text =
        // contentId, version = kind).
        return when (modelClass) {
            ClipboardCopyViewModel::class.java -> ClipboardCopyViewModel(contentId, kind)
            ClipboardViewModel::class.java -> ClipboardViewModel(text = contentId, version = kind)
            TextInputViewModel::class.java -> TextInputViewModel(
                text = contentId, version = kind
            )

            TextViewModel::class.java -> TextViewModel(
                text = contentId, version = kind
            )

            ClipboardCopyViewModelAlt::class.java -> ClipboardCopyViewModelAlt(contentId, kind)
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        } as T
    }
}
