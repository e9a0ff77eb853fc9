package app.ui.nav

import app.sortkey.JapaneseSortKeys
import app.sortkey.KanaSectionIndexer

/**
 * Fast-scroll sections of the local lists: the row of the 50-sound table ("あ", "か", …), the
 * letter "A"–"Z" or "1" for digits that a title sorts under, or "他" for the rest.
 */
object SectionFormatter {
    private const val OTHER = '他'

    /**
     * The section label of a row, taken from the same sort key that orders the list, so sections
     * follow the list's order.
     */
    fun sectionKey(title: String, reading: String): String {
        // The sort key starts with its group mark ("1", "2", "3", "9" or "#"); the text follows.
        val sortKey = JapaneseSortKeys.titleSortKey(title, reading)
        return KanaSectionIndexer.findSection(sortKey.drop(1)).label
    }

    /** Whether a section label's first character is shown in the index ("他" is not). */
    fun isIndexable(c: Char): Boolean = c != OTHER
}
