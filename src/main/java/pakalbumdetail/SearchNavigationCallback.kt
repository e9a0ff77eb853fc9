/*
 * Adapters that turn ViewModel and fragment methods into Kotlin function types for UI wiring. The
 * music callback runs its handler on Dispatchers.IO inside viewModelScope. The playlist and focus
 * callbacks act directly on the caller's thread. BuildTypeParameterBuilderCallback turns a type
 * parameter into a p5.w_2 built from the shared context, and returns null when it has no entry.
 */
package pakalbumdetail

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.ui.fragment.LibraryFragment
import jp.zenraren.android.player.ui.fragment.SearchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnClickMusicCallback(private val viewModel: PakAlbumDetailViewModel) : Function1<RightsMusic, Unit> {
    public override fun invoke(rightsMusic: RightsMusic) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.onClickMusic(rightsMusic)
        }
    }
}

class BuildTypeParameterBuilderCallback(
    private val typeResolverContext: o5.j_2
) : Function1<s5.w_2, p5.w_2?> {
    public override fun invoke(typeParameter: s5.w_2): p5.w_2? {
        // A missing entry makes a[typeParameter] return null, which leads to the null result
        // below. A found index is offset by e: for example, e = 3 and index 2 pass 5 to the new
        // object.
        val index = typeResolverContext.a[typeParameter]
        return if (index != null) {
            // 型パラメータ用の子コンテキストを生成する
            val context = typeResolverContext.c
            val childContext = o5.i_2(context.c, typeResolverContext, context.e)
            p5.w_2(childContext, typeParameter, typeResolverContext.e + index, typeResolverContext.d)
        } else {
            null
        }
    }
}

class NavigateToMyPlaylistCallback(private val fragment: LibraryFragment) : Function1<Unit, Unit> {
    public override fun invoke(it: Unit) {
        val contentsType = ContentsType.VIDEO
        // appendQueryParameter encodes the contentsType value and adds it to the query string of
        // the my_playlist URI, which is then built immutably before navigation.
        val uri: Uri = Uri.parse("example://library/my_playlist")
        .buildUpon()
        .appendQueryParameter("contentsType", contentsType.value)
        .build()
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(uri)
    }
}

class ClearSearchFocusCallback(private val fragment: SearchFragment) : Function1<Unit, Unit> {
    public override fun invoke(it: Unit) {
        fragment.clearSearchFocus()
    }
}
