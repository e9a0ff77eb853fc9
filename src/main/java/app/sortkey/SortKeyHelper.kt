package app.sortkey

/**
 * PAK のダウンロード URL を求めるときのトークン。権利番号とチャレンジで受けた値から作る。
 */
object SortKeyHelper {

    fun build(rightsNumber: String, token: String): String = TokenUtils.createToken("$rightsNumber$token")
}
