/*
 * Routes a single value to one of three fragment-specific operations, chosen by the kind given at
 * construction. The fragment and the value are cast to the types that each branch expects.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenFragment
import jp.zenraren.android.player.ui.fragment.SettingsFragment

/**
 * `kind` に応じた Fragment 向けの処理。
 * 0: ローカル楽曲の選択、1: Web 画面への遷移、それ以外: ライブラリ同期ワークの取り消し。
 */
internal class FragmentActionHandler2(private val fragment: Fragment, private val kind: Int) : (Any) -> Unit {

    /**
     * Every branch casts both the fragment and the value, so a mismatched pair throws
     * ClassCastException at call time.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> (fragment as AddMyPlaylistItemFragment).viewModel.addContents(value as LocalMusic)
            // appendQueryParameter percent-encodes the value, so a URL containing ? or & reaches
            // the web destination intact, and canBack is always sent as the string true.
            1 -> (fragment as ZenraRenFragment).findNavController().navigate(
                Uri.parse("zenraren://web")
                    .buildUpon()
                    .appendQueryParameter("url", value as String)
                    .appendQueryParameter("canBack", true.toString())
                    .build()
            )
            else -> (fragment as SettingsFragment).settingsViewModel.workManager
                .cancelUniqueWork("sync_library")
        }
    }
}
