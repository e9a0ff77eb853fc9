/*
 * Keeps a title, subtitle and image URI as LiveData for a contents header; the companion wraps a
 * Contents and the assisted Factory in a ContentsTitleViewModelFactory.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Contents

class ContentsTitleViewModel(
    _title: String,
    _subtitle: String,
    _imageUri: String,
    val showSubtitle: Boolean
) : ViewModel() {
    private val titleData = MutableLiveData(_title)
    /**
     * Same object as titleData, so observers of title see every write made through titleData.
     */
    val title = titleData

    val subtitle = MutableLiveData(_subtitle)
    val imageUri = MutableLiveData(_imageUri)

    interface Factory {
        fun create(
            title: String,
            subtitle: String,
            thumbnailUri: String,
            showSubtitle: Boolean
        ): ContentsTitleViewModel
    }

    companion object {
        /**
         * Only pairs contents with assistedFactory; no ContentsTitleViewModel is created until a
         * provider asks the returned factory.
         */
        fun create(
            contents: Contents,
            assistedFactory: Factory
        ): ContentsTitleViewModelFactory {
            return ContentsTitleViewModelFactory(contents, assistedFactory)
        }
    }
}
