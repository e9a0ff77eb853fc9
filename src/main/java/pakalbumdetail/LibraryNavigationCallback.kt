/*
 * Function-object adapters that let UI code receive ViewModel and fragment actions as plain
 * lambdas. The image callback launches the ViewModel's handler on Dispatchers.IO inside
 * viewModelScope, so it stops when the ViewModel is cleared. The word callback launches on the
 * pager ViewModel's scope with that scope's default dispatcher. The library callback navigates the
 * activity's nav_host_fragment controller to a deep-link URI, and the semantics callback attaches
 * the Measurer as a design-info provider.
 */
package pakalbumdetail

import android.net.Uri
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.ui.fragment.LibraryFragment
import jp.zenraren.android.player.ui.fragment.SearchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnClickImageCallback(private val viewModel: PakAlbumDetailViewModel) : Function1<RightsImage, Unit> {
    public override fun invoke(rightsImage: RightsImage) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.onClickImage(rightsImage)
        }
    }
}

class NavigateToLibraryCallback(private val fragment: LibraryFragment) : Function1<Unit, Unit> {
    public override fun invoke(it: Unit) {
        val uri: Uri = Uri.parse("example://library/pak_list")
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must only run while the fragment is on screen.
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(uri)
    }
}

class NotifyWordCallback(private val fragment: SearchFragment) : Function1<String, Unit> {
    public override fun invoke(it: String) {
        val pagerViewModel = fragment.pagerViewModel
        pagerViewModel.viewModelScope.launch {
            pagerViewModel.notifyWord(it)
        }
    }
}

class SemanticsConfigurationCallback(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    public override fun invoke(it: SemanticsPropertyReceiver) {
        it.setDesignInfoProvider(measurer)
    }
}
