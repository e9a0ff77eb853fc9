/*
 * Bundles an album with its contents grouped into sections keyed by disc number, so the pair can
 * travel between Android components as a Parcelable. writeToParcel writes the album, then the
 * section count, then each section. CREATOR reads them back in that exact order, so the two must
 * be changed together.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class LocalAlbumDetailImpl(
    override val album: LocalAlbum,
    private val mixedContentsListGroupByDiscNo: List<Pair<Int, List<Contents>>>,
) : LocalAlbumDetail, Parcelable {

    override val sections: List<Pair<Int, List<Contents>>>
        get() = mixedContentsListGroupByDiscNo

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeSerializable(album)
        // The count goes first so createFromParcel knows how many sections to read. An empty list
        // writes 0 and reads back as an empty list.
        writeInt(mixedContentsListGroupByDiscNo.size)
        mixedContentsListGroupByDiscNo.forEach {
            writeSerializable(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalAlbumDetailImpl> =
            object : Parcelable.Creator<LocalAlbumDetailImpl> {
                override fun createFromParcel(parcel: Parcel): LocalAlbumDetailImpl =
                    with(parcel) {
                        val album = readSerializable() as LocalAlbum

                        val size = readInt()
                        @Suppress("UNCHECKED_CAST")
                        val mixedList: MutableList<Pair<Int, List<Contents>>> =
                            MutableList(size) {
                                readSerializable()
                            } as MutableList<Pair<Int, List<Contents>>>

                        LocalAlbumDetailImpl(album, mixedList)
                    }

                override fun newArray(size: Int): Array<LocalAlbumDetailImpl?> =
                    arrayOfNulls(size)
            }

        val EMPTY = LocalAlbumDetailImpl(
            LocalAlbumImpl.EMPTY,
            listOf()
        )
    }
}
