package util

import java.util.Locale

/**
 * A byte count as text in the largest unit it reaches (B, KB, MB, GB), one decimal above bytes.
 */
fun Long.toFileSizeText(): String {
    val units = arrayOf("KB", "MB", "GB")
    if (this < 1024L) return "${this}B"
    var size = this / 1024.0
    var unit = 0
    while (size >= 1024.0 && unit < units.size - 1) {
        size /= 1024.0
        unit++
    }
    return String.format(Locale.US, "%.1f%s", size, units[unit])
}
