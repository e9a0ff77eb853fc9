/*
 * Navigation action to the image slide pager, carrying an image array and an optional selected
 * image as Bundle arguments. The empty companion leaves the constructor as the only way to build
 * it. Equality and hashing treat the array by content.
 */
package app.di3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Image
import java.io.Serializable

class ImageSlidePagerDirections private constructor() {
    companion object

    class ActionGlobalImageSlidePagerFragment(val images: Array<Image>, val selectedImage: Image?) : NavDirections {
        override val actionId: Int get() = R.id.action_global_imageSlidePagerFragment

        override val arguments: Bundle get() = Bundle().apply {
            putParcelableArray("images", this@ActionGlobalImageSlidePagerFragment.images)

            // selectedImage goes in as Parcelable when Image implements it, otherwise as
            // Serializable. If Image implements neither, the key is left out of the bundle.
            when {
                Parcelable::class.java.isAssignableFrom(Image::class.java) -> {
                    putParcelable("selectedImage", selectedImage as Parcelable?)
                }

                Serializable::class.java.isAssignableFrom(Image::class.java) -> {
                    putSerializable("selectedImage", selectedImage as Serializable?)
                }
            }
        }

        /**
         * contentEquals makes two actions equal when their arrays hold equal images in the same
         * order, even if the arrays are distinct objects.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true

            other !is ActionGlobalImageSlidePagerFragment -> false

            !this.images.contentEquals(other.images) -> false

            selectedImage != other.selectedImage -> false

            else -> true
        }

        override fun hashCode(): Int {
            val hash = images.contentHashCode()
            // A null selection adds 0, so an array hash of 5 with no selection gives 155.
            return 31 * hash + (selectedImage?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "ActionGlobalImageSlidePagerFragment(images=${images.contentToString()}, selectedImage=$selectedImage)"
        }
    }
}
