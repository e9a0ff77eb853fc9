/*
 * Captures one log record at construction: each field is read from the builder, environment or
 * device once and never changes afterwards. Some builder fields are stored under other names, such
 * as trackId as musicId, albumId as productId and accountId as optionField1. The companion object
 * formats the two dates and URL-encodes text values.
 */
package app.eventlog

import android.content.Context
import android.os.Build
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import jp.zenraren.android.player.model.AppEnvironment

/**
 * One action-log record, made from a [KinesisLogDataBuilder]; [KinesisLogHelper] turns its fields
 * into the JSON line that goes onto the stream.
 */
class KinesisLogData(
    val environment: AppEnvironment,
    val context: Context,
    builder: KinesisLogDataBuilder,
) {
    /**
     * Both date strings come from this one instant, so they differ only in time zone and pattern.
     */
    private val now = Date()

    val timestamp: String = format(now, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC"))
    /**
     * With a device zone of UTC+9, a timestamp ending T12:00:00.000Z has an actionDate of
     * 21:00:00.
     */
    val actionDate: String = format(now, "yyyy-MM-dd HH:mm:ss", TimeZone.getDefault())
    val actionDiv: Int = builder.actionDiv
    val logDiv: Int = builder.logDiv
    val musicId: String? = builder.trackId
    val trackNo: Int? = builder.trackNo
    val lyricFlag: Int? = builder.optionFlag
    val musicName: String? = builder.title
    val artistId: String? = builder.artistId
    val artistName: String? = builder.artistName
    val productId: Int? = builder.albumId
    val productName: String? = builder.albumTitle
    val userAgent: String? = builder.userAgent
    val optionField1: String? = builder.accountId
    val optionField2: String? = builder.deviceId
    val optionField3: String? = builder.labelName
    val optionField4: String? = null
    /**
     * Only a product environment gives 0; every other environment gives 1.
     */
    val stageFlag: Int = if (environment.isProduct()) 0 else 1
    val deviceName: String = Build.MODEL ?: ""
    /**
     * A new random id per record, so two records built from the same builder still differ.
     */
    val uuid: String = UUID.randomUUID().toString()

    /** The fields one log is made of; unset ones stay null and are left out of the record. */
    class KinesisLogDataBuilder(
        val context: Context,
        val environment: AppEnvironment,
        val actionDiv: Int,
        val logDiv: Int,
    ) {
        var deviceId: String? = null
        var accountId: String? = null
        var labelName: String? = null
        var title: String? = null
        var albumTitle: String? = null
        var albumId: Int? = null
        var artistName: String? = null
        var artistId: String? = null
        var trackId: String? = null
        var trackNo: Int? = null
        var optionFlag: Int? = null
        var userAgent: String? = null
    }

    companion object {
        /**
         * Each call makes a new formatter, so no formatter instance is shared between calls.
         * Locale.US keeps the output in ASCII digits.
         */
        private fun format(date: Date, pattern: String, zone: TimeZone): String =
            SimpleDateFormat(pattern, Locale.US).apply { timeZone = zone }.format(date)

        /** Text values are URL-encoded (UTF-8); a null stays null. */
        fun encodeValue(value: Any?): Any? = when (value) {
            // Only String values are encoded, so a space becomes +; an Int such as 3 is returned
            // unchanged.
            null -> null
            is String -> URLEncoder.encode(value, "UTF-8")
            else -> value
        }
    }
}
