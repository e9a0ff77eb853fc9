/*
 * Hosts video playback in two player views, a portrait one and a landscape one, and moves the one
 * local player between them as the orientation changes. Once the view exists, the fragment binds
 * to PlayerService; on connection it takes the service's ExoPlayer, replaces any earlier
 * CastPlayer with a new one, and calls updateFullscreen. updateFullscreen attaches the player to
 * one view and shows or hides the status bar. onViewCreated wires the toolbar, cast buttons,
 * controls, seek-preview composables and observers. The other lifecycle callbacks register the
 * time-bar listener, detach the player on stop and unbind the service. Playback and cast state
 * live in activity-scoped view models shared with the rest of the activity.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import logging.Logger
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.view.SurfaceView
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.mediarouter.app.MediaRouteButton
import jp.zenraren.android.player.player.CustomSensorManager
import app.player.session.SeekHelper
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.Player
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentVideoPlayerBinding
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.SeekCommand
import kotlinx.coroutines.launch
import app.di3.autoCleared
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.ui.qrreader.TapListener
import app.ui.qrreader.afterMeasured
import app.ui.qrreader.attachTapListener
import app.sortkey.SdkVersion
import app.viewmodel.AssistedStringHolderViewModel
import app.viewmodel.ToolbarViewModel
import app.ui.nav.TimeFormatter
import app.ui.callbacks.BaseVideoPlayerFragment

@AndroidEntryPoint
class VideoPlayerFragment : BaseVideoPlayerFragment(R.layout.fragment_video_player) {

    /**
     * Assigned only at the very end of onViewCreated, after every view and observer has been set
     * up from the local binding.
     */
    var binding: FragmentVideoPlayerBinding by autoCleared()

    /**
     * Stays null until onServiceConnected reads the service's ExoPlayer. While it is null,
     * updateFullscreen leaves the views and system bars alone and only writes the fullscreen
     * flags.
     */
    private var player: Player? = null
    /**
     * Both player views are assigned in onViewCreated. onStart, onResume, onPause, onStop and
     * updateFullscreen read them without checks, so none of those may run before the view is
     * created.
     */
    lateinit var styledPlayerView: StyledPlayerView
    lateinit var horizontalStyledPlayerView: StyledPlayerView
    var playerService: PlayerService? = null
    /**
     * Nullable so the loading collector and the visibility updates skip it if the landscape layout
     * has not yet supplied the button.
     */
    private var horizontalCastButton: MediaRouteButton? = null
    var toolbarCastButton: MediaRouteButton? = null

    @Inject
    lateinit var toolbarViewModelAssistedFactory: AssistedStringHolderViewModel.AssistedFactory

    /**
     * The service connects asynchronously after bindService in onActivityCreated, so by this point
     * the views from onViewCreated are already assigned.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            Logger.tag("PlayerLog").d("PlayerService onServiceConnected")

            // The binder must be PlayerService.LocalBinder; any other binder fails this cast with
            // a ClassCastException.
            val binder = iBinder as PlayerService.LocalBinder
            playerService = binder.getService()
            player = playerService?.player?.exoPlayer
            // The cast view model receives the local player only when the service actually exposes
            // one.
            player?.let {
                castPlayerViewModel.exoPlayer = it
            }

            val castViewModel = castPlayerViewModel
            val context = requireContext()
            val portraitPlayerView = styledPlayerView
            val landscapePlayerView = horizontalStyledPlayerView
            // 既存のキャストセッションを破棄してから作り直す
            val previousCastPlayer = castViewModel.castPlayer
            // The old cast player's listener is cleared before its session ends, so a session
            // change raised while it shuts down no longer switches the previous views.
            previousCastPlayer?.setSessionAvailabilityListener(null)
            // The old cast player is released, and the current Cast session is ended with
            // stopCasting set to false, so the receiver app is not told to stop. A fresh
            // CastPlayer is then built below.
            if (previousCastPlayer != null) {
                previousCastPlayer.release()
                CastContext.getSharedInstance(context).sessionManager.endCurrentSession(false)
            }
            // The cast view model keeps the portrait view as playerView and the landscape view as
            // castPlayerView, and switches between them when a session starts.
            castViewModel.playerView = portraitPlayerView
            castViewModel.castPlayerView = landscapePlayerView
            val castContext = CastContext.getSharedInstance(context)
            // The new cast player swaps playback between the landscape and portrait views whenever
            // the cast session changes.
            castViewModel.castPlayer = CastPlayer(castContext).also { castPlayer ->
                castPlayer.setSessionAvailabilityListener(object : SessionAvailabilityListener {
                    override fun onCastSessionAvailable() {
                        // Runs in the fragment's lifecycleScope, so setup is cancelled if the
                        // fragment is destroyed.
                        lifecycleScope.launch { castViewModel.setUpCastPlayer() }
                    }

                    // Back on this device, the local player returns to the view of the current
                    // orientation.
                    override fun onCastSessionUnavailable() {
                        updateFullscreen(
                            player,
                            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
                        )
                    }
                })
            }

            // Lays the views out for the orientation in effect at the moment of connection, so the
            // player becomes visible without waiting for a configuration change.
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            updateFullscreen(player, isLandscape)
        }

        // Only logs. playerService and player keep their last values, and the connection stays
        // registered until onDestroyView unbinds it.
        override fun onServiceDisconnected(name: ComponentName) {
            Logger.tag("PlayerLog").d("PlayerService onServiceDisconnected")
        }
    }

    /**
     * Fragment-scoped, built through the injected assisted factory with a null argument. Its key
     * LiveData holds the toolbar title written by the isStreaming observer.
     */
    private val toolbarViewModel: ToolbarViewModel by viewModels {
        AssistedStringHolderViewModel.create(toolbarViewModelAssistedFactory, null)
    }
    /**
     * These three view models are scoped to the activity, so their state survives this fragment's
     * view and is shared with other users of the same activity.
     */
    val playerViewModel: PlayerViewModel by activityViewModels()
    val castPlayerViewModel: CastPlayerViewModel by activityViewModels()
    val playerActivityViewModel: PlayerActivityViewModel by activityViewModels()
    /**
     * Created on first use in onViewCreated, which needs an attached activity. The lambda asks the
     * cast view model each time whether a session is active.
     */
    val lifecycleObserver by lazy {
        CustomSensorManager(
            requireActivity(),
        ) { castPlayerViewModel.isCastSessionAvailable() }
    }

    /**
     * Draws a thumbnail and a time label above the seek bar while the user scrubs. onViewCreated
     * composes it twice, once per player view, with isLandscape telling each copy which view it
     * belongs to.
     */
    @Composable
    private fun VideoSeekPreviewThumbnail(
        playerBinding: FragmentVideoPlayerBinding,
        isLandscape: Boolean,
    ) {
        // collectAsState recomposes this function on every emission of seekPreviewState.
        val seekPreviewState = playerViewModel.seekPreviewState.collectAsState()
        val isWhoImNow = seekPreviewState.value.isFullScreen
        val isThreshold = seekPreviewState.value.isLocalVideoPlaying
        val currentPosition = seekPreviewState.value.currentPosition
        val duration = seekPreviewState.value.durationPosition
        val thumbnail = seekPreviewState.value.videoThumbnail
        val state = seekPreviewState.value.videoTimeBarScrubState

        // Keyed on isWhoImNow, so the bar width and left edge are read again only when the
        // fullscreen flag changes, not on every recomposition. If no exo_progress bar is found,
        // both values stay 0.
        val seekBarWidth = produceState(initialValue = 0, key1 = isWhoImNow) {
            val playerView = if (isWhoImNow) playerBinding.horizontalPlayerView else playerBinding.playerView
            value = playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)?.width ?: 0
        }
        val seekBarLeft = produceState(initialValue = 0, key1 = isWhoImNow) {
            val playerView = if (isWhoImNow) playerBinding.horizontalPlayerView else playerBinding.playerView
            value = playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)?.left ?: 0
        }

        // In fullscreen the thumbnail is a quarter of the landscape view's width; otherwise it is
        // half the portrait container's width. Both are converted from pixels to dp.
        val thumbnailWidth = if (isWhoImNow) {
            with(LocalDensity.current) { (horizontalStyledPlayerView.width / 4).toDp() }
        } else {
            with(LocalDensity.current) { (playerBinding.playerContainer.width / 2).toDp() }
        }
        val thumbnailWidthPx = with(LocalDensity.current) { thumbnailWidth.toPx() }.toInt()
        // Maps playback time onto the bar in pixels. Example: a bar 800 px wide, position 30000 ms
        // and duration 120000 ms give 800 × 30000 / 120000 = 200. A zero width or zero duration
        // gives 0, which avoids dividing by zero.
        val scaledPosition = if (seekBarWidth.value > 0 && duration > 0L) {
            (seekBarWidth.value.toDouble() * currentPosition / duration).toInt()
        } else {
            0
        }
        // サムネイルがシークバーの端からはみ出さないよう表示位置を補正する
        val halfThumbnailWidthPx = thumbnailWidthPx / 2
        // With a thumbnail 200 px wide (half 100) on an 800 px bar: position 750 is past 700, so
        // the offset is 600; position 200 gives 100; position 50 gives 0. coerceAtLeast(0) keeps a
        // thumbnail wider than the bar from going negative.
        val modifierOffsetX = when {
            scaledPosition > seekBarWidth.value - halfThumbnailWidthPx -> seekBarWidth.value - thumbnailWidthPx
            scaledPosition > halfThumbnailWidthPx -> scaledPosition - halfThumbnailWidthPx
            else -> 0
        }.coerceAtLeast(0)

        // Always taken from the landscape view, whichever copy is composing. The click listeners
        // below are set again on every recomposition, and each assignment replaces the previous
        // one.
        val centerControls = horizontalStyledPlayerView.findViewById<LinearLayout>(R.id.exo_center_controls)!!
        centerControls.findViewById<LottieAnimationView>(R.id.btn_backward_rotate_ui)!!.apply {
            scaleX = 1.2F
            scaleY = 1.2F
            setOnClickListener {
                playAnimation()
                playerViewModel.backward()
            }
        }
        centerControls.findViewById<LottieAnimationView>(R.id.btn_forward_rotate_ui)!!.apply {
            scaleX = 1.2F
            scaleY = 1.2F
            setOnClickListener {
                playAnimation()
                playerViewModel.forward()
            }
        }

        // Draws only while isLocalVideoPlaying is true, and only in the copy whose orientation
        // matches the current fullscreen state, so at most one thumbnail shows at a time.
        if (isThreshold && isWhoImNow == isLandscape) {
            // During SeekStart or SeekMove the centre controls are hidden under the preview. Any
            // other scrub state makes them visible again.
            if (state is SeekCommand.SeekStart || state is SeekCommand.SeekMove) {
                centerControls.visibility = View.GONE
                // A recycled bitmap cannot be drawn, so the preview is skipped until a usable
                // thumbnail arrives.
                if (thumbnail != null && !thumbnail.isRecycled) {
                    Column(
                        modifier = Modifier
                            .width(thumbnailWidth)
                            .offset(
                                x = with(LocalDensity.current) { (seekBarLeft.value + modifierOffsetX).toDp() },
                            ),
                    ) {
                        Image(
                            bitmap = thumbnail.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier
                                .width(thumbnailWidth),
                        )
                        Box(
                            modifier = Modifier
                                .width(thumbnailWidth)
                                .height(36.dp)
                                .background(colorResource(R.color.seek_preview_background)),
                        ) {
                            // currentPosition is in milliseconds and TimeFormatter receives whole
                            // seconds. For example, 95500 ms becomes 95.
                            Text(
                                text = TimeFormatter.format(currentPosition / 1000),
                                modifier = Modifier.align(Alignment.Center),
                                color = Color.White,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            } else {
                centerControls.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The service is bound here and unbound in onDestroyView. The intent carries an explicit
     * action string, and the flag value is passed as given.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val intent = Intent(requireContext(), PlayerService::class.java)
        intent.setAction("jp.zenraren.android.player.RUN")
        requireContext().bindService(intent, serviceConnection, 513)
    }

    /**
     * Switches to the view for the new orientation and builds a screen-view tracker, with a
     * matching name, for the view lifecycle. The tracker instance is not kept here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                updateFullscreen(player = player, isFullscreen = true)
                ScreenViewTracker(
                    FirebaseEventLogger.getInstance(requireContext()),
                    "video_player_landscape",
                    viewLifecycleOwner.lifecycle,
                )
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                updateFullscreen(player = player, isFullscreen = false)
                ScreenViewTracker(
                    FirebaseEventLogger.getInstance(requireContext()),
                    "video_player_portrait",
                    viewLifecycleOwner.lifecycle,
                )
            }
        }
    }

    /**
     * unbindService is wrapped in a try because it throws if the connection is not registered. The
     * exception is logged and destruction continues.
     */
    override fun onDestroyView() {
        try {
            requireContext().unbindService(serviceConnection)
        } catch (e: Exception) {
            Logger.e(e)
        }
        super.onDestroyView()
    }

    /**
     * The listener is removed on pause and added back on resume, so each time bar holds it only
     * while the fragment is resumed. A missing bar is skipped by the safe call.
     */
    override fun onPause() {
        super.onPause()

        styledPlayerView.findViewById<DefaultTimeBar>(R.id.exo_progress)
            ?.removeListener(playerViewModel.timeBarListener)
        horizontalStyledPlayerView.findViewById<DefaultTimeBar>(R.id.exo_progress)
            ?.removeListener(playerViewModel.timeBarListener)
    }

    override fun onResume() {
        super.onResume()

        styledPlayerView.findViewById<DefaultTimeBar>(R.id.exo_progress)
            ?.addListener(playerViewModel.timeBarListener)
        horizontalStyledPlayerView.findViewById<DefaultTimeBar>(R.id.exo_progress)
            ?.addListener(playerViewModel.timeBarListener)
    }

    /**
     * Re-attaches the player, which onStop took off both views. Before the service connects,
     * player is null and only the fullscreen flags are updated.
     */
    override fun onStart() {
        super.onStart()

        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // Portrait
                updateFullscreen(player = player, isFullscreen = false)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Landscape
                updateFullscreen(player = player, isFullscreen = true)
            }
        }
    }

    /**
     * Hides the controllers and detaches the player from both views before stopping. An active
     * Cast session is ended through the cast view model.
     */
    override fun onStop() {
        styledPlayerView.hideController()
        styledPlayerView.player = null
        horizontalStyledPlayerView.hideController()
        horizontalStyledPlayerView.player = null

        // キャスト中の場合は接続を解除する
        if (castPlayerViewModel.isCastSessionAvailable()) {
            castPlayerViewModel.stopCasting(requireContext())
        }

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sensor observer follows the view lifecycle and is built on this first access.
        viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "video_player_portrait",
            viewLifecycleOwner.lifecycle,
        )

        // The view comes from the layout given to the base constructor. The !! fails if that
        // layout is not a data-binding layout.
        val _binding = DataBindingUtil.bind<FragmentVideoPlayerBinding>(view)!!
        _binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = playerViewModel

            toolbar.viewModel = toolbarViewModel
            toolbar.lifecycleOwner = viewLifecycleOwner

            toolbar.toolbarView.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }

            toolbarCastButton = toolbar.castButton
            CastButtonFactory.setUpMediaRouteButton(requireContext(), toolbar.castButton)
            // Returns false so the touch still reaches the button and opens the route chooser.
            // Local playback is paused first, but only when no Cast session is active.
            toolbar.castButton.setOnTouchListener { _, _ ->
                if (!castPlayerViewModel.isCastSessionAvailable()) {
                    // Cast未接続時に接続ボタンをタップした場合、一時的に再生を止める
                    playerViewModel.mediaSessionConnection.pauseIfPlaying()
                }
                false
            }

            horizontalPlayerView.findViewById<MediaRouteButton>(R.id.exo_toolbar_cast_button)!!.apply {
                CastButtonFactory.setUpMediaRouteButton(requireContext(), this)
                setOnTouchListener { _, _ ->
                    if (!castPlayerViewModel.isCastSessionAvailable()) {
                        // Cast未接続時に接続ボタンをタップした場合、一時的に再生を止める
                        playerViewModel.mediaSessionConnection.pauseIfPlaying()
                    }
                    false
                }
                horizontalCastButton = this
            }

            val castProgressBar = _binding.toolbar.castProgressBar
            val horizontalCastProgress = horizontalPlayerView.findViewById<View>(R.id.exo_toolbar_cast_progress_bar)
            // repeatOnLifecycle(STARTED) restarts the collection on each start and cancels it on
            // stop. While loading, both progress indicators show and both cast buttons are
            // disabled.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    castPlayerViewModel.loadingFlow.collect { isLoading ->
                        castProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                        toolbarCastButton?.isEnabled = !isLoading
                        horizontalCastProgress?.visibility = if (isLoading) View.VISIBLE else View.GONE
                        horizontalCastButton?.isEnabled = !isLoading
                    }
                }
            }

            // Sets the initial visibility of both cast buttons. The connectionMetadata event
            // observer below sets it again later.
            when (castPlayerViewModel.castController.isCastButtonVisible) {
                true -> {
                    toolbarCastButton?.visibility = View.VISIBLE
                    horizontalCastButton?.visibility = View.VISIBLE
                }
                false -> {
                    toolbarCastButton?.visibility = View.GONE
                    horizontalCastButton?.visibility = View.GONE
                }
            }

            // While streaming, the menu button is hidden and the toolbar title comes from a string
            // resource; otherwise the title is blank.
            playerViewModel.isStreaming.observe(viewLifecycleOwner) { isStreaming ->
                toolbar.menuButton.visibility = if (isStreaming) View.GONE else View.VISIBLE

                val toolbarTitle = if (isStreaming) {
                    getString(R.string.eos_link_universal)
                } else {
                    ""
                }
                toolbarViewModel.key.value = toolbarTitle
            }

            // Portrait
            styledPlayerView = playerView
            val playerAspectRatioLayout = playerView.findViewById<View>(R.id.exo_content_frame_aspect_ratio)!!
            val aspectRatioFrameLayout =
                playerView.findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)!!
            val playerController = playerView.findViewById<FrameLayout>(R.id.exo_controller)!!
            val timeBarLayout = playerView.findViewById<FrameLayout>(R.id.layout_time_bar)!!
            val videoControllerLayoutRotate = playerView.findViewById<View>(R.id.exo_controller_layout_rotate)!!
            videoControllerLayoutRotate.findViewById<LottieAnimationView>(R.id.btn_backward_rotate_ui)!!.apply {
                scaleX = 1.2F
                scaleY = 1.2F
                setOnClickListener {
                    playAnimation()
                    playerViewModel.backward()
                }
            }
            videoControllerLayoutRotate.findViewById<LottieAnimationView>(R.id.btn_forward_rotate_ui)!!.apply {
                scaleX = 1.2F
                scaleY = 1.2F
                setOnClickListener {
                    playAnimation()
                    playerViewModel.forward()
                }
            }

            // Sizes the video area once the controller, time bar and rotate layout are measured.
            // Example: playerView 1000 px, rotate layout 120, time bar 40 plus controller 60,
            // margin 20 gives content 1000 − (120 + 100 + 20) = 760, and a frame of 760 × 0.8 =
            // 608.
            lifecycleScope.launch {
                // TimeBar表示領域を固定化する
                afterMeasured(listOf(playerController, timeBarLayout, videoControllerLayoutRotate)) {
                    val timeBarMargin = resources.getDimension(R.dimen.player_time_bar_margin)
                    val contentViewHeight = playerView.measuredHeight.toFloat()
                    val timeBarHeight = timeBarLayout.measuredHeight + playerController.measuredHeight
                    val contentHeight =
                        (contentViewHeight - (videoControllerLayoutRotate.measuredHeight + timeBarHeight + timeBarMargin)).toInt()
                    playerAspectRatioLayout.layoutParams.height = contentHeight
                    aspectRatioFrameLayout.layoutParams.height = (contentHeight * 0.8).toInt()
                }
            }

            // Both title views are selected, which lets a marquee ellipsize scroll them if the
            // layout sets one.
            val videoTitle = playerView.findViewById<TextView>(R.id.video_title)!!.apply { isSelected = true }
            val videoSubtitle = playerView.findViewById<TextView>(R.id.video_subtitle)!!.apply { isSelected = true }

            // Landscape
            val horizontalVideoTitle = horizontalPlayerView.findViewById<TextView>(R.id.video_title)!!
            val horizontalVideoSubtitle = horizontalPlayerView.findViewById<TextView>(R.id.video_subtitle)!!

            // Each composition is disposed when the view tree's lifecycle owner is destroyed. The
            // false and true arguments tell the two copies apart.
            playerView.findViewById<ComposeView>(R.id.seek_preview_compose_view)?.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    MaterialTheme {
                        VideoSeekPreviewThumbnail(_binding, false)
                    }
                }
            }
            horizontalPlayerView.findViewById<ComposeView>(R.id.seek_preview_compose_view)?.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    MaterialTheme {
                        VideoSeekPreviewThumbnail(_binding, true)
                    }
                }
            }

            // The same title and subtitle go to both orientations, so the text is already in place
            // after a rotation.
            playerViewModel.title.observe(viewLifecycleOwner) { string ->
                videoTitle.text = string
                horizontalVideoTitle.text = string
            }
            playerViewModel.subtitle.observe(viewLifecycleOwner) { string ->
                videoSubtitle.text = string
                horizontalVideoSubtitle.text = string
            }

            // The observer is unsubscribed before it is subscribed again, so repeated emissions
            // leave one registration rather than piling up.
            playerViewModel.connectionMetadata.observe(viewLifecycleOwner) {
                playerViewModel.apply {
                    mediaSessionConnection.unsubscribeFromPlayerMedia(playerMediaObserver)
                    mediaSessionConnection.subscribeToPlayerMedia(playerMediaObserver)
                }
            }

            // Only requests landscape orientation; the view switch follows from the configuration
            // change that results.
            playerView.findViewById<ImageView>(R.id.iv_rotate)!!.setOnClickListener {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            playerView.findViewById<ImageButton>(R.id.exo_play_pause)!!.setOnClickListener {
                playerViewModel.togglePlayPause()
            }
            playerView.findViewById<ImageView>(R.id.iv_player_settings)!!.setOnClickListener {
                // The player's menu sheet for the item playing now (the video graph's menu).
                playerViewModel.currentContents.value?.let { current ->
                    findNavController().navigate(
                        R.id.action_global_playerCtxBottomSheetDialogFragment,
                        bundleOf(
                            "contents" to current.contents,
                            "queueId" to current.queueId,
                            "playlistCount" to (playerViewModel.playlist.value?.size ?: 0),
                        ),
                    )
                }
            }
            (playerView.findViewById<StyledPlayerView>(R.id.player_view)!!.videoSurfaceView as? SurfaceView)
                ?.setSecure(true)

            // Persists the shuffle flag and reports a player-settings user property, but only
            // while no Cast session is active. The value joins the getShuffle prefix with the
            // stored integer. Example: shuffle on and 2 give "on_all"; shuffle off and 0 give
            // "off_off".
            playerViewModel.isShuffleActive.observe(viewLifecycleOwner) { isShuffleMode ->
                if (!castPlayerViewModel.isCastSessionAvailable()) {
                    val storage = playerViewModel.playerUseCase.settingsRepository
                    storage.setSyncEnabled(isShuffleMode)
                    val shuffleType = (if (storage.getShuffle()) "on_" else "off_") +
                        when (storage.getStoredInteger()) {
                            1 -> "one"
                            2 -> "all"
                            else -> "off"
                        }
                    Logger.d("Firebase UserProperty name:\u30d7\u30ec\u30a4\u30e4\u30fc\u8a2d\u5b9a, value:$shuffleType")
                    playerViewModel.firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty(
                        "\u30d7\u30ec\u30a4\u30e4\u30fc\u8a2d\u5b9a",
                        shuffleType,
                    )
                }
            }
            // Stored and reported whether or not a session is active. The values 1 and 2 match
            // ExoPlayer's REPEAT_MODE_ONE and REPEAT_MODE_ALL. During a Cast session the mode is
            // also forwarded to the cast player.
            playerViewModel.mediaSessionConnection.repeatMode.observe(viewLifecycleOwner) { repeatMode ->
                val storage = playerViewModel.playerUseCase.settingsRepository
                storage.setStoredInteger(repeatMode)
                val shuffleType = (if (storage.getShuffle()) "on_" else "off_") +
                    when (storage.getStoredInteger()) {
                        1 -> "one"
                        2 -> "all"
                        else -> "off"
                    }
                Logger.d("Firebase UserProperty name:\u30d7\u30ec\u30a4\u30e4\u30fc\u8a2d\u5b9a, value:$shuffleType")
                playerViewModel.firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty(
                    "\u30d7\u30ec\u30a4\u30e4\u30fc\u8a2d\u5b9a",
                    shuffleType,
                )
                if (castPlayerViewModel.isCastSessionAvailable()) {
                    castPlayerViewModel.castPlayer?.repeatMode = repeatMode
                }
            }

            // Landscape
            (horizontalPlayerView.videoSurfaceView as? SurfaceView)
                ?.setSecure(true)
            horizontalStyledPlayerView = horizontalPlayerView
            // One helper is shared by the two tap regions below.
            val seekHelper = SeekHelper()
            horizontalPlayerView.findViewById<ImageView>(R.id.btn_close)!!.setOnClickListener {
                requireActivity().finish()
            }
            horizontalPlayerView.findViewById<ImageButton>(R.id.exo_fullscreen)!!.setOnClickListener {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            horizontalPlayerView.findViewById<ImageButton>(R.id.exo_play_pause)!!.setOnClickListener {
                playerViewModel.togglePlayPause()
            }
            // A single tap seeks back 15000 ms (15 s), but only when the landscape view has a
            // player and its current item is seekable; the view's player is null while in
            // portrait. A double tap toggles the controller.
            horizontalPlayerView.findViewById<View>(R.id.layout_tap_replay_15)!!.attachTapListener(
                object : TapListener {
                    override fun onSingleTap(view: View) {
                        val currentPlayer = horizontalPlayerView.player
                        if (currentPlayer != null && currentPlayer.isCurrentMediaItemSeekable) {
                            seekHelper.seekBy(currentPlayer, -15000L)
                        }
                    }

                    override fun onDoubleTap(view: View) {
                        horizontalPlayerView.apply {
                            if (isControllerFullyVisible) hideController() else showController()
                        }
                    }
                },
            )
            // Mirrors the rewind region: a single tap seeks forward 15 s under the same checks,
            // and a double tap toggles the controller.
            horizontalPlayerView.findViewById<View>(R.id.layout_tap_forward_15)!!.attachTapListener(
                object : TapListener {
                    override fun onSingleTap(view: View) {
                        val currentPlayer = horizontalPlayerView.player
                        if (currentPlayer != null && currentPlayer.isCurrentMediaItemSeekable) {
                            seekHelper.seekBy(currentPlayer, 15000L)
                        }
                    }

                    override fun onDoubleTap(view: View) {
                        horizontalPlayerView.apply {
                            if (isControllerFullyVisible) hideController() else showController()
                        }
                    }
                },
            )

            // When the activity reports that it is in the background, both controllers are hidden
            // so they do not show on return.
            playerActivityViewModel.let { model ->
                model.isBackground.observe(viewLifecycleOwner) { isBackground ->
                    if (isBackground) {
                        styledPlayerView.hideController()
                        horizontalStyledPlayerView.hideController()
                    }
                }
            }

            // Toolbar actions arrive as events: favourite goes to the player view model, while
            // share and copy-URL are handled by the toolbar view model.
            toolbarViewModel.navigateFavorite.observe(
                viewLifecycleOwner,
                EventObserver {
                    playerViewModel.toggleFavorite()
                }
            )
            toolbarViewModel.navigateShare.observe(
                viewLifecycleOwner,
                EventObserver {
                    toolbarViewModel.sharePlaylist()
                }
            )
            toolbarViewModel.copyUrl.observe(
                viewLifecycleOwner,
                EventObserver {
                    toolbarViewModel.copyPlaylistUrl()
                }
            )
            // A second observer on connectionMetadata, this one wrapped in EventObserver,
            // refreshes the cast button visibility after the initial setting above.
            playerViewModel.connectionMetadata.observe(
                viewLifecycleOwner,
                EventObserver {
                    when (castPlayerViewModel.castController.isCastButtonVisible) {
                        true -> {
                            toolbarCastButton?.visibility = View.VISIBLE
                            horizontalCastButton?.visibility = View.VISIBLE
                        }
                        false -> {
                            toolbarCastButton?.visibility = View.GONE
                            horizontalCastButton?.visibility = View.GONE
                        }
                    }
                }
            )
            // Any event from the cast view model closes the activity.
            castPlayerViewModel.events.observe(viewLifecycleOwner, EventObserver {
                requireActivity().finish()
            })
            // Runs in the view's lifecycleScope without repeatOnLifecycle, so metadata keeps
            // flowing to the Cast media setup until the view is destroyed, even while stopped.
            viewLifecycleOwner.lifecycleScope.launch {
                castPlayerViewModel.mediaMetadata.collect { metadata ->
                    castPlayerViewModel.setupCastMediaInfo(
                        lifecycleOwner = viewLifecycleOwner,
                        metadata = metadata,
                    )
                }
            }
        }

        binding = _binding
    }

    /**
     * Shows one player view and hides the other, and toggles the status bar for the chosen mode.
     * The player is removed from the view being hidden before it is given to the shown one. That
     * attachment is posted, so it runs on a later main-thread pass after the visibility change.
     */
    private fun updateFullscreen(player: Player?, isFullscreen: Boolean) {
        if (player != null) {
            activity?.let { activity ->
                if (isFullscreen) {
                    // API 30 and above hide the status bar through windowInsetsController. Older
                    // versions use the deprecated systemUiVisibility flags instead.
                    if (SdkVersion.isAtLeastR()) {
                        activity.window.decorView.windowInsetsController?.hide(
                            WindowInsets.Type.statusBars()
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        activity.window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_FULLSCREEN
                    }
                } else {
                    if (SdkVersion.isAtLeastR()) {
                        activity.window.decorView.windowInsetsController?.show(
                            WindowInsets.Type.statusBars()
                        )
                    } else {
                        // Keeping only LAYOUT_FULLSCREEN shows the status bar again while content
                        // still lays out beneath it.
                        @Suppress("DEPRECATION")
                        activity.window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                }
            }

            if (isFullscreen) {
                horizontalStyledPlayerView.visibility = View.VISIBLE
                styledPlayerView.visibility = View.GONE
                styledPlayerView.player = null
                horizontalStyledPlayerView.post {
                    horizontalStyledPlayerView.player = player
                }
            } else {
                styledPlayerView.visibility = View.VISIBLE
                horizontalStyledPlayerView.visibility = View.GONE
                horizontalStyledPlayerView.player = null
                styledPlayerView.post {
                    styledPlayerView.player = player
                }
            }
        }
        // Both view models get the flag even when player is null, so observers learn the
        // orientation before the service connects.
        castPlayerViewModel.isFullscreen.value = isFullscreen
        playerViewModel.isFullscreen.value = isFullscreen
    }
}
