/*
 * Rebuilds the pak photo viewer's navigation arguments from a Bundle. images is required and
 * non-null. A missing key and a null array throw IllegalArgumentException, with different
 * messages. The parcelable array is copied element by element into an Image array, and each
 * element is cast to Image. selectedImage is optional and becomes null when its key is absent.
 */
package app.ui.callbacks

data class PakPhotoViewerFragmentArgs(val images: kotlin.Array<jp.zenraren.android.player.model.Image>, val selectedImage: jp.zenraren.android.player.model.Image?) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle): PakPhotoViewerFragmentArgs {
            bundle.classLoader = PakPhotoViewerFragmentArgs::class.java.classLoader
            if (bundle.containsKey("images")) {
                val parcelableArray = bundle.getParcelableArray("images")
                val imageArray = if (parcelableArray != null) {
                    // The list is presized to the array length, so copying never grows it.
                    val imageList = ArrayList<jp.zenraren.android.player.model.Image>(parcelableArray.size)
                    val iter = parcelableArray.iterator()
                    while (iter.hasNext()) {
                        imageList.add(iter.next() as jp.zenraren.android.player.model.Image)
                    }
                    imageList.toTypedArray()
                } else {
                    null
                }
                val result = if (imageArray != null) {
                    PakPhotoViewerFragmentArgs(imageArray, if (bundle.containsKey("selectedImage")) {
                        // Image must implement Parcelable or Serializable, or
                        // UnsupportedOperationException is thrown. The value is then read with the
                        // untyped get and cast, so a stored null stays null.
                        if (!android.os.Parcelable::class.java.isAssignableFrom(jp.zenraren.android.player.model.Image::class.java) && !java.io.Serializable::class.java.isAssignableFrom(jp.zenraren.android.player.model.Image::class.java)) {
                            throw UnsupportedOperationException(jp.zenraren.android.player.model.Image::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        bundle.get("selectedImage") as jp.zenraren.android.player.model.Image?
                    } else {
                        null
                    })
                } else {
                    throw IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.")
                }
                return result
            } else {
                throw IllegalArgumentException("Required argument \"images\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
