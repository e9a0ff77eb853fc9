package app.sortkey

/**
 * PAK の認証要求に載せる値の変換。
 */
object PakUtils {

    /** シリアルコードとユーザーIDは Base64 にして送る */
    fun encodeBytes(bytes: ByteArray): String = JapaneseSortKeys.toBase64(bytes)

    /** 権利の音質はカンマ区切りで届く (例: "128,320") */
    fun parseQualities(quality: String): List<String> = JapaneseSortKeys.splitCsv(quality)
}
