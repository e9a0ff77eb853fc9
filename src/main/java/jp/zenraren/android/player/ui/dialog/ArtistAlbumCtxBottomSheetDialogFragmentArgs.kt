package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.model.Album
import jp.zenraren.android.player.model.Contents

@StabilityInferred(parameters = 0)
data class ArtistAlbumCtxBottomSheetDialogFragmentArgs(
    val album: Album,
    val contentsList: Array<Contents>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArtistAlbumCtxBottomSheetDialogFragmentArgs {
            // Set before the reads so Album and the Contents elements unmarshal with this app's
            // classes.
            bundle.classLoader = ArtistAlbumCtxBottomSheetDialogFragmentArgs::class.java.classLoader

            if (!bundle.containsKey("album")) {
                throw IllegalArgumentException("Required argument \"album\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Album::class.java) &&
                !Serializable::class.java.isAssignableFrom(Album::class.java)) {
                throw UnsupportedOperationException(Album::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A present key holding null is rejected here; a missing key already failed above.
            val __album = bundle.get("album") as Album?
                ?: throw IllegalArgumentException("Argument \"album\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("contentsList")) {
                throw IllegalArgumentException("Required argument \"contentsList\" is missing and does not have an android:defaultValue")
            }
            // getParcelableArray yields Array<Parcelable>, so each element is cast on its own; any
            // element that is not Contents throws ClassCastException. An empty array gives an
            // empty contentsList.
            val __contentsList = bundle.getParcelableArray("contentsList")?.map { it as Contents }?.toTypedArray()
                ?: throw IllegalArgumentException("Argument \"contentsList\" is marked as non-null but was passed a null value.")

            return ArtistAlbumCtxBottomSheetDialogFragmentArgs(__album, __contentsList)
        }
    }

    /**
     * Overridden because a data class would use the array's default equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ArtistAlbumCtxBottomSheetDialogFragmentArgs

        if (album != other.album) return false
        // Arrays are compared by content here, not by reference.
        if (!contentsList.contentEquals(other.contentsList)) return false

        return true
    }

    /**
     * Combines as 31 * album hash + array content hash, so arrays with equal elements in the same
     * order hash alike.
     */
    override fun hashCode(): Int {
        var result = album.hashCode()
        result = 31 * result + contentsList.contentHashCode()
        return result
    }

}
