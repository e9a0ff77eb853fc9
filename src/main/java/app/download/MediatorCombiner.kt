/*
 * Recomputes the combined status string whenever a watched LiveData changes: the status text,
 * followed by the size label only when hasDownloads is true. It writes nothing while any of the
 * four values is null.
 */
package app.download

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

internal class MediatorCombiner(
    private val combined: MediatorLiveData<String>,
    private val searchText: MutableLiveData<String>,
    private val sizeLabel: MutableLiveData<String>,
    private val hasDownloads: MutableLiveData<Boolean>,
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        val baseText = combined.value
        val statusText = searchText.value
        val sizeText = sizeLabel.value
        val showSize = hasDownloads.value
        if (baseText != null && statusText != null && sizeText != null && showSize != null) {
            combined.value = statusText + if (showSize) sizeText else ""
        }
    }
}
