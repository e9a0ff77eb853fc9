package jp.zenraren.android.player.model

/**
 * Every variant has downloadUrl; only Recochoku, MusicStore and ZenraRen add statusUpdateUrl, so
 * reading it needs a cast to the concrete type.
 */
sealed interface DownloadUrlInfo {
    val downloadUrl: String

    /**
     * レコチョクダウンロードURL・ステータスアップデートURL
     */
    data class Recochoku(
        override val downloadUrl: String,
        val statusUpdateUrl: String,
    ) : DownloadUrlInfo

    /**
     * ミュージックストアダウンロードURL・ステータスアップデートURL
     */
    data class MusicStore(
        override val downloadUrl: String,
        val statusUpdateUrl: String,
    ) : DownloadUrlInfo

    /**
     * マーケットライセンスファイルURL
     */
    data class Murket(
        override val downloadUrl: String,
    ) : DownloadUrlInfo

    /**
     * ZenraRen ダウンロードURL・ステータスアップデートURL
     */
    data class ZenraRen(
        override val downloadUrl: String,
        val statusUpdateUrl: String,
    ) : DownloadUrlInfo

    /**
     * ZenraRen Pak
     */
    data class Pak(
        override val downloadUrl: String
    ) : DownloadUrlInfo
}
