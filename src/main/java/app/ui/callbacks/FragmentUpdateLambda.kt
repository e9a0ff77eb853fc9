package app.ui.callbacks

import androidx.fragment.app.Fragment
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistFragment
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment

/**
 * `EditMyPlaylistFragment` と `MusicStoreAlbumDetailFragment` で共用される 1 引数コールバック。
 * [kind] が 0 のとき EditMyPlaylist 用タイトル更新、それ以外は `MusicStoreAlbumDetailFragment.showPermissionDialog` を呼ぶ。
 */
class FragmentUpdateLambda(
    private val fragment: Fragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        // kind must match the fragment type: any non-zero kind casts to
        // MusicStoreAlbumDetailFragment, and a mismatch throws ClassCastException.
        when (kind) {
            /** `EditMyPlaylistFragment` の ViewModel にタイトル文字列を設定する分岐。 */
            0 -> {
                // For kind 0 the value must be a non-null String; anything else throws here.
                val title = value as String
                (fragment as EditMyPlaylistFragment).headerViewModel.title.value = title
            }
            /** `MusicStoreAlbumDetailFragment` 側の処理を呼ぶ分岐。 */
            else -> (fragment as MusicStoreAlbumDetailFragment).checkStoragePermission()
        }
    }
}
