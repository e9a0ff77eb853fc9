/*
 * Models whether a screen has images to show: a list, or none.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalImage

sealed interface ImagesState {
    data class HasImages(val imageList: List<LocalImage> = emptyList()) : ImagesState
    object NoImages : ImagesState
}
