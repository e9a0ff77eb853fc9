/*
 * Maps a string to a list section by its first character, for labelling and ordering headers.
 * Sections compare by index, so lettered sections follow the order of the boundary string and the
 * catch-all section sorts last.
 */
package app.sortkey

import android.text.TextUtils

class KanaSectionIndexer {
    class Section : Comparable<Section> {
        var index: Int = 0
        var label: String = ""
        override fun compareTo(other: Section): Int {
            // Indices are 0 to 38 or Int.MAX_VALUE, so the difference stays within Int range and
            // "他" sorts after every other section.
            return index - other.index
        }
    }

    companion object {
        fun findSection(value: String): Section {
            // 先頭の文字を50音行と思われる文字に変換します。
            var value = value
            if (!TextUtils.isEmpty(value)) {
                value = value.substring(0, 1)
                value = JapaneseSortKeys.katakanaToHiragana(value)
                // Each pass tests whether the converted first character lies in the range from
                // page up to nextPage, using UTF-16 order. For example, "か" lies in [か, さ) and
                // gets index 1, and "5" lies in ['0', ':') and gets index 38 with the label "1".
                for (i in 0..38) {
                    val page = "あかさたなはまやらわアABCDEFGHIJKLMNOPQRSTUVWXYZ[0:".substring(i, i + 1)
                    val nextPage = "あかさたなはまやらわアABCDEFGHIJKLMNOPQRSTUVWXYZ[0:".substring(i + 1, i + 2)
                    if (value.compareTo(page) >= 0 && value.compareTo(nextPage) < 0) {
                        var label = page
                        if ("0" == page) label = "1"
                        val s = Section()
                        s.index = i
                        s.label = label
                        return s
                    }
                }
            }
            // Empty input, or a converted character that lies in no range, such as "a", gets the
            // label "他" and index Int.MAX_VALUE.
            val other = Section()
            other.index = Int.MAX_VALUE
            other.label = "他"
            return other
        }
    }
}
