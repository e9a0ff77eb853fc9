/*
 * Encodes the text as UTF-8, hashes it with SHA-256, and writes each digest byte as two hex
 * digits.
 */
package app.sortkey

import java.security.MessageDigest

/**
 * サーバーのチャレンジに答えるトークン: 値をつないだ文字列の SHA-256 を小文字の16進で表したもの。
 */
object TokenUtils {

    fun createToken(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
