/*
 * Hosts a WebView screen whose URL comes from navigation arguments. The URL is loaded with headers
 * from the view model. Page start, error and finish callbacks from WebViewClientImpl update
 * view-model state, which drives the error toolbar title and the reload controls.
 * shouldOverrideUrlLoading handles each navigation in a fixed order: login request, outside app,
 * saved session key, logout, Facebook SDK login, header-carrying reload on the content host, and
 * otherwise the WebView itself. Back presses step through WebView history first, then the
 * navigation stack, and finally close the activity.
 */
package jp.zenraren.android.player.ui.fragment

import library.pakalbumdetail.ui.ScreenCallback
import androidx.databinding.DataBindingUtil
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.callbacks.FragmentCallbackLambda
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import service.config.DeepLinkSchemes
import app.ui.callbacks.BaseWebFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.domain.ContentUrlProvider
import app.domain.EnvironmentHolder
import app.domain.PlayCountedParamsFactory
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentWebBinding
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.ui.viewmodel.WebViewModel
import logging.Logger
import org.json.JSONObject
import app.preferences.BuildChannel
import app.ui.callbacks.WebLoginHandler
import app.player.session.LambdaHandler
import app.ui.callbacks.WebBackClickListener
import app.ui.callbacks.WebFinishLambda
import app.ui.callbacks.WebFragmentArgs
import app.viewmodel.checkAppVersion
import app.di3.autoCleared
import app.viewmodel.ToolbarViewModel
import app.viewmodel.AssistedStringHolderViewModel
import web.WebViewClientImpl

/**
 * Registers itself as a listener on its own WebViewClientImpl, so that client's page callbacks
 * arrive in the overrides below.
 */
class WebFragment : BaseWebFragment(R.layout.fragment_web), WebViewClientImpl.WebViewClientListener {

    @Inject
    lateinit var toolbarViewModelAssistedFactory: AssistedStringHolderViewModel.AssistedFactory
    @Inject
    lateinit var facebookUseCase: EnvironmentHolder

    @Inject
    lateinit var appEnvironment: AppEnvironment

    private val args: WebFragmentArgs by navArgs()
    /**
     * Being lazy, this is computed once from the argument URL and passed to WebViewClientImpl when
     * the client is built.
     */
    private val isExternalLogin by lazy { args.url.contains("login/recochoku") || args.url.contains("login/musicstore") }
    val argsLabel by lazy { args.canBack }
    private val navIconRes by lazy { args.navigationIconRes }

    /**
     * Assigned in onViewCreated, so the back handler and page callbacks that read it depend on the
     * view already existing.
     */
    var binding: FragmentWebBinding by autoCleared()

    /**
     * Its key holds the title shown in the error bar; onPageFinished sets it after every load.
     */
    private val toolbarViewModel: ToolbarViewModel by viewModels { ToolbarViewModel.create(toolbarViewModelAssistedFactory, "") }
    /**
     * The same instance goes to both registerCallback and logInWithReadPermissions, so the
     * Facebook login result reaches the callback registered with it.
     */
    private val callbackManager = CallbackManagerImpl()

    private val viewModel by viewModels<WebViewModel>()

    /**
     * Built on first access in onViewCreated, after injection has set appEnvironment; the listener
     * is added only once per fragment instance.
     */
    private val webViewClient: WebViewClientImpl by lazy {
        WebViewClientImpl(isExternalLogin, appEnvironment).apply {
            listeners.add(this@WebFragment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (this@WebFragment.binding.webView.canGoBack()) {
                    this@WebFragment.binding.webView.goBack()
                } else if (!this@WebFragment.findNavController().popBackStack()) {
                    activity?.finish()
                    // From API 34 the close transition is set with overrideActivityTransition;
                    // older versions use overridePendingTransition with the same animations.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        activity?.let {
                            it.overrideActivityTransition(
                                Activity.OVERRIDE_TRANSITION_CLOSE,
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                            )
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A production appEnvironment always uses the product name. Otherwise the
        // front-environment setting decides: STAGE gives stage, PRODUCT gives product, and
        // anything else gives development.
        @StringRes val contentProviderAppName = when {
            facebookUseCase.appEnvironment.isProduct() -> {
                R.string.facebook_app_name_product
            }
            else -> {
                when (facebookUseCase.settingsStore.getFrontEnvironment()) {
                    BuildChannel.STAGE -> R.string.facebook_app_name_stage
                    BuildChannel.PRODUCT -> R.string.facebook_app_name_product
                    else -> R.string.facebook_app_name_development
                }
            }
        }
        // Set here so it is in place before any Facebook login starts from
        // shouldOverrideUrlLoading.
        FacebookSdk.setApplicationId(getString(contentProviderAppName))

        // On older APIs no close transition is set here; it is set only at the final back press.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity?.let {
                it.overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_CLOSE,
                    R.anim.slide_in_left,
                    R.anim.slide_out_left
                )
            }
        }
    }

    override fun onDestroy() {
        // Removed before super so the client stops calling into this fragment once it is
        // destroyed.
        webViewClient.listeners.remove(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion requires fragment_web to be a data-binding layout.
        binding = DataBindingUtil.bind<FragmentWebBinding>(view)!!.also {
            it.lifecycleOwner = viewLifecycleOwner
            it.errorBar.setViewModel(toolbarViewModel)
            it.errorBar.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), navIconRes)
            it.setViewModel(viewModel)
            it.playbackBar.setViewModel(viewModel)
        }
        binding.errorBar.toolbar.setNavigationOnClickListener(WebBackClickListener(this))
        with(viewModel) {
            // Each stream delivers Event values through EventObserver and is bound to the view
            // lifecycle.
            finishEventsView.observe(viewLifecycleOwner, EventObserver(FragmentCallbackLambda(this@WebFragment, 5)))
            navigationEventsView.observe(viewLifecycleOwner, EventObserver<Unit> { ScreenCallback(this@WebFragment, 5)(it) })
            retryEventsView.observe(viewLifecycleOwner, EventObserver<Unit> { LambdaHandler(this@WebFragment, 5)(it) })
            auIdLogoutEvent.observe(viewLifecycleOwner, EventObserver(WebFinishLambda(this@WebFragment, 1)))
        }

        with(binding.webView) {
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
            overScrollMode = View.OVER_SCROLL_NEVER
            // The qualified this is needed because, inside with(binding.webView), a bare
            // webViewClient would name the WebView's own property.
            webViewClient = this@WebFragment.webViewClient
            webChromeClient = WebChromeClient()
            setBackgroundColor(Color.TRANSPARENT)
        }

        val url = args.url
        binding.webView.settings.apply {
            javaScriptEnabled = true
            setLoadWithOverviewMode(true)
            setUseWideViewPort(true)
            // File URLs may not reach other files or origins, even though JavaScript is enabled.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }

        // The musicstore login URL keeps the WebView's default user agent; every other URL gets
        // the app-specific one.
        if (!url.contains("login/musicstore")) {
            val context = requireContext()
            val tel = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // If the package lookup fails, the error is logged and the version slot in the user
            // agent becomes an empty string.
            val packageInfo: PackageInfo? = try {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.e(e)
                null
            }
            val versionName = packageInfo?.versionName.orEmpty()
            binding.webView.settings.userAgentString = context.getString(
                    R.string.user_agent,
                    versionName,
                    Build.VERSION.RELEASE,
                    tel.simCountryIso,
                    Build.MODEL,
                    Build.ID)
        }

        Logger.d("WebView loadUrl: $url")
        // Runs in the view's lifecycle scope, so it is cancelled along with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.webView.loadUrl(url, viewModel.requestHeaderBuilder.headers())
        }
    }

    override fun onVersionCheckRequested() {
        // Marks a version check as in progress; onPageFinished reads and clears this flag with
        // getAndSet.
        viewModel.isBusy.set(true)
        viewModel.checkAppVersion()
    }

    override fun onPageStarted() {
        viewModel.loadingState.value = true
        // pageLoaded is reset at each start and only onReceivedError sets it true, so by the
        // finish it means an error occurred during this load.
        viewModel.pageLoaded = false
    }

    override fun onReceivedError(view: WebView, description: String) {
        viewModel.pageLoaded = true
    }

    override fun onPageFinished(view: WebView?) {
        viewModel.loadingState.value = false
        // Trace: if an error occurred, errorState is true and reloadState is false. Without an
        // error, after a version check set isBusy, errorState is false and reloadState is true. In
        // both cases isBusy ends up false.
        val isProgress = viewModel.isBusy.getAndSet(false)
        viewModel.errorState.value = viewModel.pageLoaded
        viewModel.reloadState.value = if (!viewModel.pageLoaded) isProgress else false
        view?.requestFocus(View.FOCUS_DOWN)
        // An error replaces the page title with the network-error text; a page with no title
        // shows an empty title.
        if (viewModel.errorState.value == true) {
            toolbarViewModel.key.value = getString(R.string.web_view_title_network_error)
        } else {
            toolbarViewModel.key.value = (view?.title).orEmpty()
        }
        // Prefill the login form with the mail address passed in the URL
        if (args.url.contains("login/recochoku") && args.url.contains("mailAddress=")) {
            val userId = Uri.decode(args.url.split("mailAddress=")[1].substringBefore("&"))
            // JSONObject.quote turns the value into an escaped string literal, so its content
            // stays inside the script's string.
            view?.evaluateJavascript("document.getElementById('login_id').value = ${JSONObject.quote(userId)}", null)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Checked before the deep-link schemes, so this auth URL always goes to the view-model
        // login request.
        if (url.startsWith(ContentUrlProvider.resolveUrl(viewModel.webUseCase, "auth/recochoku"))) {
            viewModel.requestLoginRecochoku(url)
            return true
        }

        // URLs with these prefixes are opened outside the app
        for (scheme in DeepLinkSchemes.schemes) {
            if (url.startsWith(scheme)) {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Returning true afterwards stops the WebView from also trying to load the URL.
                view.context.startActivity(intent)
                return true
            }
        }

        val recochokuSessionKey = viewModel.loginUseCase.loginMusicStoreRepository.savedVtkt()
        // Runs only while no key is saved and the URL is on the login host.
        if (recochokuSessionKey.isNullOrEmpty() && url.contains("https://login.service.example/")) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val cookieUrl = cookieManager.getCookie(url)
            // Store the VTKT value from the cookies, if there is one
            val cookie = if (cookieUrl == null) {
                false
            } else {
                var vtkt = ""
                // Splits the cookie string on ";". Every part containing "VTKT=" overwrites vtkt,
                // so the last one wins; "a=1; VTKT=xyz" gives "xyz". The value is saved even when
                // empty.
                for (part in cookieUrl.split(";")) {
                    if (part.contains("VTKT=")) {
                        vtkt = part.split("VTKT=")[1]
                        Logger.d("Got vtkt for MusicStore")
                    }
                }
                viewModel.loginUseCase.saveVtkt(vtkt)
                vtkt.isNotEmpty()
            }
            // Only a non-empty value logs in, fires the finish event and consumes the navigation;
            // otherwise the checks below continue.
            if (cookie) {
                val savedVtkt = viewModel.loginUseCase.loginMusicStoreRepository.savedVtkt()
                if (savedVtkt != null) {
                    viewModel.loginMagi(savedVtkt)
                }
                viewModel.finishEventsView.value = Event(Unit)
                return true
            }
        }

        val currentSessionKey = viewModel.loginUseCase.loginMusicStoreRepository.savedVtkt()
        // With a key already saved, the finish event fires but the navigation is not consumed, so
        // the later checks still run and may return false.
        if (!currentSessionKey.isNullOrEmpty() && url.contains("https://login.service.example/")) {
            viewModel.finishEventsView.value = Event(Unit)
        }

        // On the logout URL the saved key is cleared to an empty string, the session key is
        // deleted, the logout event fires and the analytics user property is updated before the
        // navigation is consumed.
        if (url.contains("/net/vw/cca_lg_eu_net/logoutseq")) {
            viewModel.loginUseCase.saveVtkt("")
            viewModel.deleteRecochokuSessionKey()
            viewModel.auIdLogoutEvent.value = Event(Unit)
            val analytics = viewModel.firebaseAnalyticsHelper
            Logger.d("Firebase UserProperty name:auIDログイン, value:未ログイン")
            analytics.firebaseAnalytics.setUserProperty("auIDログイン", "未ログイン")
            return true
        }

        val uri = Uri.parse(url)
        val host = uri.host
        val path = uri.path
        // Facebook OAuth dialog pages are handed to the Facebook SDK login
        val isFacebookUrl = if (path != null) {
            host == "www.facebook.com" && Regex("/v(.*?)/dialog/oauth").containsMatchIn(path)
        } else {
            false
        }
        if (isFacebookUrl) {
            // Any current Facebook token is logged out first, so each login starts fresh.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut()
            }
            LoginManager.getInstance().registerCallback(
                callbackManager,
                PlayCountedParamsFactory(facebookUseCase, WebLoginHandler(view, this))
            )
            LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, listOf("public_profile", "email"))
            return true
        }

        // Pages on the content host are loaded here with the header, so it goes along with
        // navigation there and not only with the first load; true keeps the WebView from loading
        // them a second time.
        if (isContentHost(uri)) {
            viewLifecycleOwner.lifecycleScope.launch {
                view.loadUrl(url, viewModel.requestHeaderBuilder.headers())
            }
            return true
        }
        // False lets the WebView load every remaining URL itself, without the extra headers.
        return false
    }

    private fun isContentHost(uri: Uri): Boolean {
        // The content host is the host of the resolved auth URL and is compared
        // case-insensitively; a null host on either side gives false.
        val contentHost = Uri.parse(ContentUrlProvider.resolveUrl(viewModel.webUseCase, "auth/recochoku")).host
        return contentHost != null && contentHost.equals(uri.host, ignoreCase = true)
    }

}
