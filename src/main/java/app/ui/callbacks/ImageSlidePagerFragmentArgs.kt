/*
 * Holds the image pager's navigation arguments and rebuilds them from a Bundle. equals, hashCode
 * and toString work on the images array element by element, because arrays otherwise compare and
 * hash by identity.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.model.Image

/**
 * Navigation arguments for the image slide pager screen.
 *
 * @param images All images displayed in the pager
 * @param selectedImage The selected image, if any
 */
class ImageSlidePagerFragmentArgs(
    val images: Array<Image>,
    val selectedImage: Image?
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageSlidePagerFragmentArgs) return false
        // Two instances with different arrays holding equal images in the same order are equal; a
        // different order makes them unequal.
        if (!images.contentEquals(other.images)) return false
        if (selectedImage != other.selectedImage) return false
        return true
    }

    override fun hashCode(): Int {
        var result = images.contentHashCode()
        // A null selectedImage contributes 0, so hashCode stays consistent with equals.
        result = 31 * result + (selectedImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImageSlidePagerFragmentArgs(images=${images.contentToString()}, selectedImage=$selectedImage)"
    }

    companion object {
        /**
         * Reconstructs [ImageSlidePagerFragmentArgs] from a [Bundle].
         *
         * @param bundle Navigation arguments bundle
         * @return Parsed arguments instance
         * @throws IllegalArgumentException if the required `images` argument is missing or null
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageSlidePagerFragmentArgs {
            // The class loader is set first so the Image parcelables in the bundle can be
            // unmarshalled with the app's classes.
            bundle.classLoader = ImageSlidePagerFragmentArgs::class.java.classLoader

            // A key present with a null value passes this check and fails at the null check below
            // instead.
            if (!bundle.containsKey("images")) {
                throw IllegalArgumentException("Required argument \"images\" is missing and does not have an android:defaultValue")
            }

            // getParcelableArray returns Parcelable elements, so each one is cast into a new
            // Array<Image>; an element that is not an Image throws ClassCastException.
            val images = bundle.getParcelableArray("images")?.let { raw ->
                Array(raw.size) { i -> raw[i] as Image }
            } ?: throw IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.")

            val selectedImage: Image? = if (bundle.containsKey("selectedImage")) {
                when {
                    // This tests Image's own class, so it gives the same outcome on every call. If
                    // Image were neither Parcelable nor Serializable, any bundle containing the
                    // key would throw.
                    Parcelable::class.java.isAssignableFrom(Image::class.java) ||
                        Serializable::class.java.isAssignableFrom(Image::class.java) ->
                        bundle.get("selectedImage") as Image?
                    else -> throw UnsupportedOperationException(
                        Image::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // An absent key yields null, the same result as a key stored with a null value.
                null
            }

            return ImageSlidePagerFragmentArgs(images = images, selectedImage = selectedImage)
        }
    }
}
