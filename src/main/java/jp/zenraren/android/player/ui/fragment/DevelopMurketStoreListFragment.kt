/*
 * Shows the developer store list in Compose and wires two view models to it. The toolbar view
 * model comes from an injected assisted factory given a fixed string, and the list view model
 * comes from Hilt. onCreateView registers event observers before building the ComposeView that
 * passes both to DevelopMurketStoreListScreen.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.ui.callbacks.BaseDevelopMurketStoreListFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel
import ui.compose.DevelopMurketStoreListScreen
import app.viewmodel.SearchTextViewModel

@AndroidEntryPoint
class DevelopMurketStoreListFragment : BaseDevelopMurketStoreListFragment() {

    /**
     * Hilt sets this in onAttach, before the lazy toolbarViewModel can first read it.
     */
    @Inject
    lateinit var toolbarViewModelAssistedFactory: SearchTextViewModel.AssistedFactory

    /**
     * This factory lambda runs only when the view model is first created. Later reads return the
     * stored instance.
     */
    private val toolbarViewModel: SearchTextViewModel by viewModels {
        SearchTextViewModel.create(toolbarViewModelAssistedFactory, "ストア")
    }

    private val listViewModel: MurketStoreListViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
        // registered again for each new view.
        // The top bar (a title, no text field) clicks only its back arrow.
        toolbarViewModel.clicks.observe(viewLifecycleOwner, EventObserver {
            // Sends the click through the activity's back dispatcher, so it acts like the system
            // back action.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        })
        listViewModel.murketStoreEventLive.observe(viewLifecycleOwner, EventObserver {
        })
        listViewModel.messageEventLive.observe(viewLifecycleOwner, EventObserver {
        })

        return ComposeView(requireContext()).apply {
            // Ties disposal to the view lifecycle, matching the observers above.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DevelopMurketStoreListScreen(toolbarViewModel, listViewModel)
            }
        }
    }
}
