/*
 * Shows a sort picker as a fragment whose whole view is a Compose tree: a top bar with a close
 * action above a list of three sort options. The view model is built from an injected factory plus
 * the list screen type from the navigation arguments, so both must be available before the view
 * model is first read. Tapping a row maps its index to a ListSortField, stores it through the view
 * model's use case for music lists, and always updates the view model's sort state. Each row shows
 * a check mark when its index matches the field held in sortStateData.
 */
package jp.zenraren.android.player.ui.dialog

import app.preferences.ListSortField
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.common.R as RCommon
import jp.zenraren.android.player.model.ListScreenType
import app.viewmodel.ListScreenViewModelFactory
import app.viewmodel.ListSortViewModel
import app.player.ui.ZenraRenTheme
import app.player.ui.CloseAndTitleTopAppBar

@AndroidEntryPoint
class SortBottomSheetDialogFragment : Hilt_SortBottomSheetDialogFragment() {

    @Inject lateinit var sortBottomSheetDialogViewModelFactory: ListSortViewModel.Factory
    private val navArgs by navArgs<SortBottomSheetDialogFragmentArgs>()
    /**
     * Created lazily on first access, and the lambda reads navArgs then, so listScreenType picks
     * which list the sort applies to.
     */
    private val viewModel by viewModels<ListSortViewModel> {
        ListScreenViewModelFactory(sortBottomSheetDialogViewModelFactory, navArgs.listScreenType)
    }

    @Composable
    fun SortItem(index: Int) {
        val sortStateData = viewModel.sortStateData
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = {
                    val sortOrder = when (index) {
                        // Index order here must match the label order below and the reverse
                        // mapping in currentSortIndex, or a row would show one label but apply
                        // another field.
                        0 -> ListSortField.TITLE
                        1 -> ListSortField.ADD
                        2 -> ListSortField.ARTIST
                        else -> ListSortField.ARTIST
                    }

                    when (viewModel.listScreenType) {
                        // Only music lists persist the choice and push it into the use case's
                        // sortOrder; every other screen type only gets sortState updated below.
                        ListScreenType.MUSIC -> {
                            val listSortUseCase = viewModel.listSortUseCase
                            // For example, tapping row 1 saves ADD through the repository and sets
                            // sortOrder to ADD, so the saved setting and the live order agree.
                            listSortUseCase.listSortRepository.setSettings(sortOrder)
                            listSortUseCase.sortOrder.value = sortOrder
                        }
                        else -> {
                        }
                    }

                    viewModel.sortState.value = sortOrder
                })
                .padding(horizontal = 16.dp, vertical = 18.dp),
        ) {
            // The padding is applied before this box, so maxWidth is already the inner width;
            // subtracting 24dp leaves room for the 24dp check icon, e.g. 328dp gives a 304dp
            // label.
            val itemWidth = maxWidth - 24.dp

            val sortString = when (index) {
                0 -> viewModel.context.getString(RCommon.string.library_sort_title)
                1 -> viewModel.context.getString(RCommon.string.library_sort_add)
                2 -> viewModel.context.getString(RCommon.string.library_sort_artist)
                else -> viewModel.context.getString(RCommon.string.library_sort_artist)
            }
            // This when has no else, so adding a ListSortField value means adding a case here.
            val currentSortIndex = when (sortStateData.value) {
                ListSortField.TITLE -> 0
                ListSortField.ADD -> 1
                ListSortField.ARTIST -> 2
            }
            Row(verticalAlignment = Alignment.Top) {
                Column {
                    Text(
                        text = sortString,
                        modifier = Modifier
                            .width(itemWidth)
                            .height(24.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 14.sp,
                    )
                }
                // If sortStateData holds ADD, currentSortIndex is 1 and only the second row draws
                // the check.
                if (index == currentSortIndex) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = "Check Mark",
                        modifier = Modifier
                            .width(24.dp)
                            .height(24.dp)
                            .align(Alignment.CenterVertically),
                        tint = MaterialTheme.colors.primary,
                    )
                }
            }
        }
    }

    @Composable
    fun SortItemList() {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The count of 3 matches the three index cases mapped in SortItem; a larger count
            // would give extra rows that fall through to ARTIST.
            items(count = 3) { index ->
                SortItem(index)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZenraRenTheme(false) {
                    Column {
                        val title = getString(RCommon.string.dialog_title_sort)

                        CloseAndTitleTopAppBar(title = title, elevation = 0.dp) {
                            // Closing pops this destination off the back stack; the choice has
                            // already been applied on tap, so there is nothing to confirm.
                            findNavController().popBackStack()
                        }

                        SortItemList()
                    }
                }
            }
        }
    }
}
