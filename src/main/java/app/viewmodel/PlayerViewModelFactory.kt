/*
 * Builds the view model for one Contents item by calling the assisted factory with four arguments
 * chosen per content type. Music passes its image URL and Video its sortTitle in the third slot;
 * Image passes its contentUri and its pak flag. modelClass is not consulted, and the result is
 * cast to T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.model.isPakImage

class PlayerViewModelFactory(
    private val contents: Contents,
    private val viewModelFactory: AlbumViewModelAssistedFactory
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val contents = contents
        // A Contents subtype other than these three throws IllegalStateException through error().
        return when (contents) {
            is Music -> viewModelFactory.create(
                contents.title,
                contents.artistName,
                contents.imageUrl,
                false
            )
            is Video -> viewModelFactory.create(
                contents.title,
                contents.artistName,
                contents.sortTitle,
                false
            )
            is Image -> viewModelFactory.create(
                if (contents.isPakImage) {
                    ""
                } else {
                    // Only non-pak images keep their title; a pak image gets an empty title and
                    // true as the last argument.
                    contents.title
                },
                contents.artistName,
                contents.contentUri,
                contents.isPakImage
            )
            else -> error("Unknown contents:$contents")
        } as T
    }
}
