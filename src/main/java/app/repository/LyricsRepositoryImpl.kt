/*
 * Keeps lyrics IDs in an in-memory map that lasts only as long as this instance.
 */
package app.repository

// 空でないキーに限り歌詞 ID をメモリ上に保持する LyricsRepository の実装。
class LyricsRepositoryImpl: LyricsRepository {
    private val lyricsMap = mutableMapOf<String, String>()
    /**
     * An empty key is never stored, so a lookup with it returns null. Putting the same key again
     * overwrites the earlier ID.
     */
    override fun putLyrics(key: String, lyricsId: String) { if (key.isNotEmpty()) lyricsMap[key] = lyricsId }
    override fun getLyrics(key: String): String? = lyricsMap[key]
}
