/*
 * Maps a string key to a lyrics ID and reads it back.
 */
package app.repository

// キーごとの歌詞 ID を保持するキャッシュ。
interface LyricsRepository {
    fun putLyrics(key: String, lyricsId: String)
    fun getLyrics(key: String): String?
}
