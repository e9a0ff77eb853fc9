/*
 * Builds a key per source type so equal ids from different sources never collide, e.g. trackId 5
 * with rightsNum "R1" gives "trackId_5_rightsNumber_R1".
 */
package jp.zenraren.android.player.model

/**
 * 音源の種類ごとに一意となるキー文字列を返す
 */
internal fun Music.toMusicKey(): String {
    // With no else branch, a new Music subtype fails to compile until it gets a key here.
    return when (this) {
        is RightsMusic -> "trackId_${this.trackId}_rightsNumber_${this.rightsNum}"
        is LocalMusicImpl -> "msMediaId_${this.msMediaId}"
        is LocalTelraVikMusicImpl -> "trackId_${this.cloudTrackId}"
        is LocalPakMusicImpl -> "trackId_${this.cloudTrackId}_pakId_${this.pakId}"
    }
}
