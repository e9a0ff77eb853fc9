/*
 * Describes the rows of a media information list: each implementation carries one value and
 * exposes a fixed Japanese label through its getter. Because the interface is sealed, a when over
 * MediaInfoItem can cover all seven cases without an else branch.
 */
package jp.zenraren.android.player.model

sealed interface MediaInfoItem {

    val label: String

    /**
     * タイトル
     */
    class Title(val title: String) : MediaInfoItem {
        override val label get() = "タイトル"
    }

    /**
     * アーティスト名
     */
    class Artist(val artist: String?) : MediaInfoItem {
        /**
         * Unlike Title, AlbumTitle and FileSize, this value may be null, as may AlbumArtist,
         * FilePath and Bitrate.
         */
        override val label get() = "アーティスト名"
    }

    /**
     * アルバム名
     */
    class AlbumTitle(val album: String) : MediaInfoItem {
        override val label get() = "アルバム名"
    }

    /**
     * アルバムアーティスト名
     */
    class AlbumArtist(val albumArtist: String?) : MediaInfoItem {
        override val label get() = "アルバムアーティスト名"
    }

    /**
     * ファイルサイズ
     */
    class FileSize(val fileSize: String) : MediaInfoItem {
        override val label get() = "ファイルサイズ"
    }

    /**
     * 保存場所
     */
    class FilePath(val filePath: String?) : MediaInfoItem {
        /**
         * Nullable, so a missing value must still be shown without text.
         */
        override val label get() = "保存場所"
    }

    /**
     * ビットレート
     */
    class Bitrate(val bitrate: String?) : MediaInfoItem {
        override val label get() = "ビットレート"
    }

    companion object
}
