package jp.zenraren.android.player.ui.fragment

import android.view.View
import app.viewmodel.ResourceTitleViewModel
import jp.zenraren.android.player.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The library tab (library_dest): its menu rows, the list's title row, and where a row leads. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the list lays out every row of its header.
@Config(qualifiers = "h2000dp")
class LibraryFragmentTest {
    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun theMenuRowsTheListTitleAndTheEmptyHistoryShowAndAMenuRowOpensItsScreen() {
        val view = screens.show(LibraryFragment(), R.id.library_dest).requireView()
        // Nothing played yet: the recently-played list shows its empty message.
        val titles = (ResourceTitleViewModel.resIds + R.string.key_library_header_list_title + R.string.list_empty_message)
            .map(view.context::getString)
        assertEquals(titles, titles.filter { screens.viewWithText(view, it) != null })

        (screens.viewWithText(view, view.context.getString(app.R.string.resource_option5_title))!!.parent as View).performClick()
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.musicListFragment), screens.opened)
    }
}
