package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

/**
 * ローカルのパックアルバムの詳細情報。
 *
 * アルバムと [Contents] の一覧を持つ。
 */
data class LocalPakAlbumDetail(
    override val album: LocalPakAlbumImpl,
    /** コンテンツ一覧 */
    val contentsList: List<Contents>,
) : LocalAlbumDetail, Parcelable {

    /** ディスク番号ごとにコンテンツをまとめる（Music / Video 以外はディスク 1 扱い） */
    override val sections: List<Pair<Int, List<Contents>>>
        get() = contentsList.groupBy {
            // groupBy keeps disc numbers in the order they first appear, so discs are not sorted:
            // [2, 1, 2] gives [(2, [a, c]), (1, [b])].
            when (it) {
                is Music -> it.discNo
                is Video -> it.discNo
                else -> 1
            }
        }.map { (discNo, contents) -> Pair(discNo, contents) }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The album is written inline with no class name, so the reader must call
        // LocalPakAlbumImpl.CREATOR before reading the count.
        album.writeToParcel(out, flags)
        out.writeInt(contentsList.size)
        contentsList.forEach { out.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalPakAlbumDetail> {
            override fun createFromParcel(full: Parcel): LocalPakAlbumDetail {
                val album = LocalPakAlbumImpl.CREATOR.createFromParcel(full)
                val size = full.readInt()
                val contents = (0 until size).map {
                    // The class loader lets each concrete Contents type be found from its written
                    // class name.
                    full.readParcelable<Contents>(LocalPakAlbumDetail::class.java.classLoader)
                }
                @Suppress("UNCHECKED_CAST")
                return LocalPakAlbumDetail(album, contents as List<Contents>)
            }

            override fun newArray(size: Int) = arrayOfNulls<LocalPakAlbumDetail>(size)
        }

        @JvmField
        val empty = LocalPakAlbumDetail(LocalPakAlbumImpl.EMPTY, emptyList())
    }
}
