/*
 * Adds SharedPreferences extensions that write a key and its value both encrypted through
 * CryptoUtil, and read a value back by AES/CBC/PKCS5Padding decryption. Any decryption failure
 * yields null.
 */
package app.preferences

import android.content.SharedPreferences
import logging.Logger
import app.sortkey.CryptoUtil
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 从加密存储中获取解密后的字符串值
 * 
 * 此函数从SharedPreferences中获取加密的值，并使用AES算法解密后返回原始字符串。
 * 如果指定的键不存在或解密失败，将返回null。
 * 
 * @param unencryptedKey 未加密的键名
 * @return 解密后的字符串值，如果不存在或解密失败则返回null
 */
fun SharedPreferences.getDecryptedString(unencryptedKey: String): String? {
    val key = CryptoUtil.TAG
    // Lookup works only if CryptoUtil.encrypt gives the same text for the same key each call, as
    // putEncryptedString stored it.
    val encryptedKey =
        CryptoUtil.encrypt(unencryptedKey)
    var decryptedValue: ByteArray? = null
    var plainText: String?
    val preference = this.getString(encryptedKey, null) ?: return null
    val aesPreference: ByteArray = CryptoUtil.toBytes(preference)

    try {
        val keyData = CryptoUtil.keyHex()
        val aesKey: ByteArray = CryptoUtil.toBytes(keyData)
        val ivData = CryptoUtil.ivHex()
        val aesIv: ByteArray = CryptoUtil.toBytes(ivData)
        val ivSpecDecrypt = IvParameterSpec(aesIv)
        val sks = SecretKeySpec(aesKey, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, sks, ivSpecDecrypt)
        // doFinal throws on a wrong key, IV or bad padding, leaving decryptedValue null.
        decryptedValue = cipher.doFinal(aesPreference)
    } catch (exception: GeneralSecurityException) {
        Logger.d(key, "decrpt bytes failed.")
    } catch (exception: Exception) {
        // Other exceptions inside the block also end as a null result, not a crash.
        Logger.d(key, "decrpt bytes failed.")
    }
    // A null here makes the value delegates return their defaults.
    plainText = if (decryptedValue != null) String(decryptedValue, Charsets.UTF_8) else null
    return plainText
}

/**
 * 以加密方式存储字符串值到SharedPreferences中
 * 
 * 此函数将键值对加密后存储到SharedPreferences中。键和值都会被单独加密。
 * 
 * @param unencryptedKey 未加密的键名
 * @param unencryptedValue 未加密的值
 * @param commit 是否使用commit()同步写入（true）或apply()异步写入（false）
 */
fun SharedPreferences.putEncryptedString(
    unencryptedKey: String,
    unencryptedValue: String,
    commit: Boolean
) {
    val editor = this.edit()
    editor.putString(
        CryptoUtil.encrypt(unencryptedKey),
        CryptoUtil.encrypt(unencryptedValue)
    )
    // Every delegate in these files passes false, so writes use apply and return before reaching
    // disk.
    if (commit) { // 同步写入
        editor.commit()
    } else {    // 写到内存并异步写入磁盘
        editor.apply()
    }
}
