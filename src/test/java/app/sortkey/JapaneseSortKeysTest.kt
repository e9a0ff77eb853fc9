/*
 * Pins JapaneseSortKeys.titleSortKey(title, reading). Each key starts with a group character: 1
 * for a kana reading folded to hiragana, 2 for an upper-cased Latin title, 3 for digits and 9 for
 * anything else. The key is "#" alone when both title and reading are blank.
 */
package app.sortkey

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JapaneseSortKeysTest {

    @Test
    fun kanaTitleSortsByItsReadingFoldedToHiragana() {
        assertEquals("1ぎたー", JapaneseSortKeys.titleSortKey("ギター", "ギター"))
    }

    @Test
    fun latinTitleSortsByItselfUppercasedWhateverTheReading() {
        assertEquals("2ABC", JapaneseSortKeys.titleSortKey("ａｂｃ", "えーびーしー"))
    }

    @Test
    fun digitTitleGoesToTheDigitGroup() {
        assertEquals("31999", JapaneseSortKeys.titleSortKey("1999", ""))
    }

    @Test
    fun kanjiTitleWithoutReadingGoesToTheOtherGroup() {
        assertEquals("9漢字", JapaneseSortKeys.titleSortKey("漢字", " "))
    }

    @Test
    fun emptyTitleAndReadingGiveTheEmptyGroup() {
        assertEquals("#", JapaneseSortKeys.titleSortKey("　", ""))
    }
}
