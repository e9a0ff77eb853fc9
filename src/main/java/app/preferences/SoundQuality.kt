/*
 * Two playback quality levels, each mapped to a fixed bitrate: 320 for high and 128 for normal.
 */
package app.preferences

enum class SoundQuality : QualityLevel {
    QUALITY_HIGH,
    QUALITY_NORMAL;

    val bitrate: Long
        get() {
            return when (this) {
                QUALITY_HIGH -> 320L
                QUALITY_NORMAL -> 128L
            }
        }

    companion object
}
