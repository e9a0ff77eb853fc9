package app.rights

import jp.zenraren.android.player.model.RightsImage

/**
 * A cancel request for one image download: Pdf for a wallpaper PDF, Image for any other image.
 */
sealed interface ImageRights : RightsRoot {
    data class Image(val itemImage: RightsImage) : ImageRights
    data class Pdf(val itemImage: RightsImage) : ImageRights
}
