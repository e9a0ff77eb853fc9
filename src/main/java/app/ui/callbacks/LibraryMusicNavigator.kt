package app.ui.callbacks

import android.net.Uri
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.LibraryFragment

class LibraryMusicNavigator(
    private val fragment: LibraryFragment,
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        // Uses the activity's main nav host controller rather than the fragment's own.
        val controller =
            fragment.requireActivity().findNavController(R.id.nav_host_fragment)
        controller.navigate(
            Uri.parse("zenraren://library/music")
        )
    }
}
