/*
 * Shows the bundled license page from the app's assets in a web view, under a toolbar whose title
 * is fixed at creation. The toolbar's view model comes from an injected assisted factory. Hilt
 * must fill that field before the lazy viewModels delegate is first read, which happens in
 * onViewCreated. Screen-view tracking is tied to the view lifecycle rather than the fragment's.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.databinding.WebViewBaseBinding
import app.ui.callbacks.BaseUsedLicenseFragment
import app.viewmodel.AssistedStringHolderViewModel
import app.viewmodel.ToolbarViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import listener.NavigationClickListener

@AndroidEntryPoint
class UsedLicenseFragment : BaseUsedLicenseFragment(R.layout.fragment_web_view_base) {

    /**
     * Filled by Hilt; as a lateinit property it throws if read before injection.
     */
    @Inject
    lateinit var toolbarViewModelAssistedFactory: AssistedStringHolderViewModel.AssistedFactory

    /**
     * Created on first access and kept across configuration changes by the viewModels delegate;
     * the toolbar title is passed only at creation.
     */
    private val viewModel: ToolbarViewModel by viewModels(
        factoryProducer = {
            ToolbarViewModel.create(
                toolbarViewModelAssistedFactory,
                "利用ライセンス"
            )
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "settings_open_license",
            viewLifecycleOwner.lifecycle
        )

        // The layout given to the constructor must be a data-binding layout, or bind returns null
        // and the !! throws.
        val binding = DataBindingUtil.bind<WebViewBaseBinding>(view)!!

        binding.toolbarInclude.viewModel = viewModel
        binding.toolbarInclude.lifecycleOwner = viewLifecycleOwner
        binding.toolbarInclude.toolbar.setNavigationOnClickListener(
            NavigationClickListener(
                this,
                1
            )
        )

        binding.webView.loadUrl("file:///android_asset/licenses_output.html")
    }
}
