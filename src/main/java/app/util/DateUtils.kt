package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** A date in epoch milliseconds as the app shows dates, e.g. 2020/09/13. */
    fun formatOpenDate(epochMillis: Long): String = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(Date(epochMillis))
}
