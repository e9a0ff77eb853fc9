package app.util

/**
 * サーバーが文字列で返す数値と URL の読み取り。
 */
object FileSizeUtils {

    /** 数として読めない値は defaultValue */
    fun parseLongOrDefault(defaultValue: Long, value: String): Long = value.toLongOrNull() ?: defaultValue

    /** 空や空白だけの値は無いものとする */
    fun toNonBlankOrNull(value: String?): String? = value?.takeIf { it.isNotBlank() }
}
