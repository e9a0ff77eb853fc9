/*
 * Five download sources, with a lookup from a stored ordinal back to the entry.
 */
package jp.zenraren.android.player.model

enum class DownloadList {
    Recochoku,
    MusicStore,
    Murket,
    ZenraRen,
    ZenraRenPak;

    companion object {
        /**
         * An unknown ordinal falls back to Recochoku; for example, 3 gives ZenraRen and both 7 and
         * -1 give Recochoku.
         */
        fun fromOrdinal(ordinal: Int): DownloadList = when (ordinal) {
            Recochoku.ordinal -> Recochoku
            MusicStore.ordinal -> MusicStore
            Murket.ordinal -> Murket
            ZenraRen.ordinal -> ZenraRen
            ZenraRenPak.ordinal -> ZenraRenPak
            else -> Recochoku
        }
    }
}
