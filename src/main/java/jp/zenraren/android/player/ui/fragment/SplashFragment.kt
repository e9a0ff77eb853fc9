package jp.zenraren.android.player.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.FragmentActionLambda
import app.ui.callbacks.FragmentActionLambda2
import app.ui.callbacks.SplashAction
import app.ui.callbacks.SplashDeepLinkHandler
import app.ui.callbacks.SplashFinishAction
import app.ui.callbacks.SplashHiltBase
import app.ui.callbacks.SplashPermissionHandler
import app.ui.nav.DialogNavigator
import app.viewmodel.SplashBeforeTaskHandler
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.TermsAgreedDialogRequest
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel
import jp.zenraren.android.player.ui.viewmodel.SplashViewModel

/**
 * The first screen of LaunchActivity: runs the launch work of [SplashViewModel], asks for the
 * storage permissions it reports missing and for the terms agreement until it is stored, shows
 * the tutorial while its flag is set, and then routes the launch intent (deep link or not) into
 * MainActivity.
 */
class SplashFragment : SplashHiltBase(R.layout.fragment_splash) {

    @Inject
    lateinit var dialogManager: DialogEventChannels

    val splashViewModel by viewModels<SplashViewModel>()

    /** Read only when the environment dialog is shown, so the view model is made on demand. */
    val envDialogViewModelLazy: Lazy<EnvDialogViewModel> = viewModels<EnvDialogViewModel>()

    /**
     * All granted continues with the version check; any denial shows the storage denied dialog,
     * whose button closes the app.
     */
    val permissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.all { it }) {
                splashViewModel.checkAppVersion()
            } else {
                val request = CallbackDialogRequest(603, SplashFinishAction(this))
                splashViewModel.registerDialogRequest(request)
                DialogNavigator.showDialog(dialogManager, request, findNavController())
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(splashViewModel) {
            errorMessagesView.observe(viewLifecycleOwner, EventObserver(SplashPermissionHandler(this, this@SplashFragment)))
            navigationEvents.observe(viewLifecycleOwner, EventObserver(SplashAction(this@SplashFragment, 1)))
            dialogRequestsView.observe(viewLifecycleOwner, EventObserver { showEnvDialog() })
            retryEventsView.observe(viewLifecycleOwner, EventObserver { showTermsAgreedDialog() })
            tutorialEventsView.observe(viewLifecycleOwner, EventObserver { isShowTutorial ->
                if (isShowTutorial) openTutorial() else SplashDeepLinkHandler(this@SplashFragment, 1)(isShowTutorial)
            })
        }
        // A recreated view (configuration change) does not run the launch work again.
        if (savedInstanceState == null) {
            splashViewModel.onLaunch()
        }
    }

    /**
     * Shows the developer environment dialog in this screen's compose view; a confirmed change
     * restarts the app under the new environment.
     */
    fun showEnvDialog() {
        envDialogViewModelLazy.value.envEvent.observe(viewLifecycleOwner, EventObserver(FragmentActionLambda(1, this)))
        FragmentActionLambda2(this, 1).invoke(null)
    }

    /**
     * With the terms agreed before, the launch goes on at once; otherwise the terms dialog asks:
     * agreeing stores it and goes on, declining closes the app.
     */
    fun showTermsAgreedDialog() {
        val deviceRepository = splashViewModel.launchUseCase.deviceRepository
        if (deviceRepository.isStoredReady()) return SplashBeforeTaskHandler(splashViewModel).execute()
        val request = TermsAgreedDialogRequest(positiveListener = {
            deviceRepository.resetSettings()
            SplashBeforeTaskHandler(splashViewModel).execute()
        }, negativeListener = SplashFinishAction(this))
        splashViewModel.registerDialogRequest(request)
        DialogNavigator.showDialog(dialogManager, request, findNavController())
    }

    /**
     * Shows the tutorial over the splash, once (its flag is cleared); closing it brings the splash
     * back, which then routes the launch intent as without the tutorial.
     */
    fun openTutorial() {
        splashViewModel.launchUseCase.deviceRepository.clearSession()
        findNavController().apply {
            navigate(R.id.tutorialDialogFragment)
            addOnDestinationChangedListener { _, destination, _ ->
                if (destination.id == R.id.splashFragment) SplashDeepLinkHandler(this@SplashFragment, 1)(false)
            }
        }
    }

    /** Opens MainActivity on its start destination and closes the launcher. */
    fun openMainActivity() {
        startActivity(Intent(requireContext(), MainActivity::class.java))
        requireActivity().finish()
    }

    /**
     * Hands the launch intent's link to MainActivity, whose navigation graph resolves it to the
     * screen it names.
     */
    fun startDeepLinkTaskStack() {
        val launchIntent = requireActivity().intent
        startActivity(
            Intent(requireContext(), MainActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                data = launchIntent.data
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
        requireActivity().finish()
    }

    /** A link from a mail opens the download tab with the link's source and mail address. */
    fun handleDeepLinkMail(uri: Uri) {
        NavDeepLinkBuilder(requireContext())
            .setComponentName(MainActivity::class.java)
            .setGraph(R.navigation.nav_main)
            .setDestination(R.id.download_dest)
            .setArguments(
                bundleOf(
                    "dynamicLinksFrom" to uri.getQueryParameter("dynamicLinksFrom"),
                    "mailAddress" to uri.getQueryParameter("mailAddress"),
                )
            )
            .createTaskStackBuilder()
            .startActivities()
        requireActivity().finish()
    }
}
