/*
 * Parses the stored video-quality name as an AudioQuality constant with valueOf, the same type as
 * that setting's default in AppPreferences.
 */
package app.preferences

object VideoQualityParser : EnumParser {
    override fun parse(name: String): QualityLevel {
        return AudioQuality.valueOf(name)
    }
}
