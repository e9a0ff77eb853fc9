package jp.zenraren.android.player.model

/**
 * 動画の種類ごとに一意となるキー文字列を返す。Music.toMusicKey と同じ形。
 */
fun Video.buildVideoKey(): String {
    // LocalPakVideoImpl is also a LocalForwardLockVideo, so its branch comes first.
    return when (this) {
        is RightsVideo -> "trackId_${this.trackId}_rightsNumber_${this.rightsNum}"
        is LocalPakVideoImpl -> "trackId_${this.trackId}_pakId_${this.pakId}"
        is LocalForwardLockVideo -> "trackId_${this.trackId}"
        is LocalVideo -> "msMediaId_${this.msMediaId}"
    }
}

/**
 * 再生ログに残す動画の入手元。Music.musicSourceName と同じ分け方。
 */
val Video.contentSource: String
    get() = when {
        this is LocalPak -> "ZenraRen_PAK"
        this is LocalVideo && this.albumReading.contains("RMKT") -> "murket"
        this is LocalVideo && this.albumReading.isNotEmpty() -> "アラカルト"
        else -> "ローカル"
    }
