/*
 * Extracts a title, two rc: identifiers and a creator from metadata-extractor XMP directories into
 * one RecochokuXmpTag. fromXmpDirectories flattens the properties of every directory into one list
 * for the dc: lookups and searches the directories one by one for the rc: keys. Missing values
 * become empty strings, except the title, which falls back to a placeholder name.
 */
package app.database.migrations

import com.drew.metadata.xmp.XmpDirectory

data class RecochokuXmpTag(
    val title: String,
    val jpexProductId: String,
    val jpexOrderNo: String,
    val artistName: String,
) {
    companion object {
        fun fromXmpDirectories(xmpDirectories: Collection<XmpDirectory>): RecochokuXmpTag {
            val dcTitle = xmpDirectories.toPropertyList()
                .firstOrNull {
                    // Takes the first dc:title entry, skipping any key that contains xml:lang, in
                    // the order the flattened list gives.
                    it.key.startsWith("dc:title") && !it.key.contains("xml:lang")
                }
                ?.value ?: "不明なフォト"
            // The first directory holding rc:a011 wins; an empty collection or no match gives an
            // empty string.
            val jpexPid = xmpDirectories
                .firstOrNull { it.xmpProperties.containsKey("rc:a011") }
                ?.xmpProperties
                ?.get("rc:a011")
                ?: ""
            val jpexOid = xmpDirectories
                .firstOrNull { it.xmpProperties.containsKey("rc:a012") }
                ?.xmpProperties
                ?.get("rc:a012")
                ?: ""
            val dcCreator = xmpDirectories.toPropertyList()
                .firstOrNull {
                    it.key.startsWith("dc:creator") && !it.key.contains("xml:lang")
                }
                ?.value
                ?: ""

            return RecochokuXmpTag(dcTitle, jpexPid, jpexOid, dcCreator)
        }

        /**
         * Entries keep directory order, then each map's iteration order, so firstOrNull favours
         * earlier directories, and a key repeated across directories stays in the list once per
         * directory.
         */
        private fun Collection<XmpDirectory>.toPropertyList(): List<Map.Entry<String, String>> {
            val propertyList = mutableListOf<Map.Entry<String, String>>()
            forEach { directory: XmpDirectory ->
                propertyList.addAll(directory.xmpProperties.entries)
            }
            return propertyList
        }
    }
}
