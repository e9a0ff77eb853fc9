package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ListScreenType
import jp.zenraren.android.player.ui.fragment.MusicListFragment

/**
 * 楽曲一覧の画面種別を渡して遷移する。渡された文字列は使わない。
 */
internal class MusicListSearchNavigator(
    private val fragment: MusicListFragment,
) : (String) -> Unit {
    override fun invoke(word: String) {
            // Uses the activity's nav_host_fragment controller. requireActivity throws if the
            // fragment is detached.
            val navController =
                fragment.requireActivity().findNavController(R.id.nav_host_fragment)
            // The sort sheet for the music list, which the sort header row's tap opens.
            val action = MainNavDirections.SortSheetDirections(ListScreenType.MUSIC)
            navController.navigate(action)
    }
}
