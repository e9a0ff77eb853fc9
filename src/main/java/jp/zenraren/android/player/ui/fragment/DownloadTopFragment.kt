package jp.zenraren.android.player.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.player.ui.ZenraRenTheme
import app.ui.callbacks.DownloadTopEventsCollector
import app.ui.callbacks.DownloadTopEventsSubscription
import app.ui.callbacks.DownloadTopFragmentArgs
import app.ui.callbacks.DownloadTopFragmentBase
import app.viewmodel.DownloadTopClickItemCoroutine
import app.viewmodel.DownloadTopViewModel
import app.viewmodel.ParamViewModelFactory
import javax.inject.Inject
import jp.zenraren.android.player.R
import kotlinx.coroutines.launch

class DownloadTopFragment : DownloadTopFragmentBase(), DownloadTopTabSelectedAction {

    @Inject
    lateinit var downloadTopViewModelAssistedFactory: DownloadTopViewModel.DownloadTopViewModelFactory

    private val args: DownloadTopFragmentArgs by navArgs()

    /**
     * Created lazily on first access, so the injected factory must already be set by then; the
     * factory receives the code and the dynamic link source from the arguments.
     */
    val viewModel: DownloadTopViewModel by viewModels {
        ParamViewModelFactory(downloadTopViewModelAssistedFactory, args.zenraRenCode, args.dynamicLinksFrom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both collectors run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed and started again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            DownloadTopEventsCollector(fragment = this@DownloadTopFragment, viewModel = viewModel).collectEvents()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            DownloadTopEventsSubscription(fragment = this@DownloadTopFragment, viewModel = viewModel)()
        }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, matching the
            // collectors' scope.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZenraRenTheme(false) {
                    DownloadTopContent(fragment = this@DownloadTopFragment)()
                }
            }
        }
    }

    /** The tapped row's index goes to the view model, whose event opens that store. */
    override fun invoke(index: Int) {
        // Uses the view model scope, so the click work is not cancelled if the view goes away
        // partway through.
        viewModel.viewModelScope.launch {
            DownloadTopClickItemCoroutine(viewModel, index)()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentsViewTracker = ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "download",
            viewLifecycleOwner.lifecycle
        )

        val zenraRenCode = viewModel.zenrarenCode
        // ダイナミックリンク起動の場合の処理
        val dynamicLinksFrom = viewModel.dynamicLinksFrom

        if (zenraRenCode != null) {
            val navController = requireActivity().findNavController(R.id.nav_host_fragment)
            val uriBuilder = Uri.parse("zenraren://download/zenraren").buildUpon()
            uriBuilder.appendQueryParameter("zenrarenCode", zenraRenCode)

            navController.navigate(uriBuilder.build())
        } else if (dynamicLinksFrom != null) {
            // Only recochoku and murket navigate; any other value leaves the user on this screen.
            when (dynamicLinksFrom) {
                "recochoku" -> {
                    val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                    val mailAddress = args.mailAddress
                    var uriBuilder =
                        Uri.parse("zenraren://download/recochoku").buildUpon()
                    uriBuilder.appendQueryParameter("dynamicLinks", "true")
                    mailAddress?.also {
                        uriBuilder = uriBuilder.apply {
                            appendQueryParameter("mailAddress", it)
                        }
                    }
                    navController.navigate(uriBuilder.build())
                }
                "murket" -> {
                    val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                    val uriBuilder =
                        Uri.parse("zenraren://download/murket").buildUpon()
                            .apply {
                                appendQueryParameter("dynamicLinks", "true")
                            }
                    navController.navigate(uriBuilder.build())
                }
            }
        }
    }

}
