/*
 * A bottom-sheet fragment that shows a Compose screen with a title bar and one switch row for the
 * downloadable filter. The switch shows the view model's downloadableState and is unchecked while
 * that has no value. A tap never sets the switch directly. It copies the current contentsFilters
 * list, adds or removes DOWNLOADABLE, and writes the new list through the use case's local store.
 * The switch's shown state therefore changes only when downloadableState emits again.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.ui.viewmodel.ZenraRenDownloadableFilterViewModel
import app.player.ui.CloseAndTitleTopAppBar
import app.player.ui.ZenraRenTheme

@AndroidEntryPoint
class DownloadableFilterBottomSheetDialogFragment :
    Hilt_DownloadableFilterBottomSheetDialogFragment() {

    /**
     * Scoped to this fragment and created lazily the first time the composable reads it.
     */
    private val viewModel: ZenraRenDownloadableFilterViewModel by viewModels()

    @Preview
    @Composable
    fun DownloadableFilterToggle() {
        val downloadable = viewModel.downloadableState.observeAsState()
        ConstraintLayout(
            modifier = Modifier
                .background(colorResource(id = app.player.ui.R.color.zenraRenColorSurface))
                .height(52.dp)
                .fillMaxWidth()
                .padding(16.dp, 12.dp)
        ) {
            // Both children are centred vertically, and the switch is also pinned to the end edge;
            // the text keeps its default start position inside the padding.
            val (text, switch) = createRefs()
            Text(
                text = stringResource(app.player.ui.R.string.downloadable),
                color = colorResource(id = app.player.ui.R.color.onPrimary),
                modifier = Modifier.constrainAs(text) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                })
            // If contentsFilters holds no value, let is skipped and the tap changes nothing.
            // Otherwise DOWNLOADABLE is toggled on a mutable copy, so the LiveData's own list is
            // never mutated.
            Switch(
                checked = downloadable.value ?: false,
                onCheckedChange = {
                    viewModel.contentsFilters.value?.toMutableList()?.let {
                        if (it.contains(ContentsFilter.DOWNLOADABLE)) {
                            it.remove(ContentsFilter.DOWNLOADABLE)
                        } else {
                            it.add(ContentsFilter.DOWNLOADABLE)
                        }
                        // The edited list is passed as a new ArrayList. For example,
                        // [DOWNLOADABLE] becomes an empty list, and an empty list becomes
                        // [DOWNLOADABLE].
                        viewModel.downloadContentsFilterUseCase.localStore.setAlbumList(ArrayList(it))
                    }
                },
                modifier = Modifier.constrainAs(switch) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZenraRenTheme(false) {
                    Column {
                        // The close action pops the navigation back stack.
                        CloseAndTitleTopAppBar(
                            stringResource(id = app.player.ui.R.string.downloadable_filter),
                            0.dp
                        ) { findNavController().popBackStack() }
                        DownloadableFilterToggle()
                    }
                }
            }
        }
    }
}
