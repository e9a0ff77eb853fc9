package jp.zenraren.android.player.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.domain.localMusicRow
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SearchFragmentTest {
    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun explore() {
        io { screens.db.localMusicDao2().insert(localMusicRow(1, 20)) }
        val fragment = screens.show(SearchFragment(), R.id.searchFragment)
        fragment.binding.toolbar.searchView.searchInput.setText("T1")
        screens.idle { false }
        fragment.childFragmentManager.fragments.forEach { println("PAGE ${it.javaClass.simpleName}: ${it.view?.let(::texts)}") }
    }
}
