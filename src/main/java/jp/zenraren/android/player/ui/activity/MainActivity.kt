/*
 * Hosts the app's bottom-navigation screens and a persistent mini player in a single activity.
 * onCreate sets the layout, wires the navigation bar to the NavHostFragment's controller, binds
 * the player controls to PlayerViewModel LiveData, and binds to PlayerService. When the service
 * connects, its player is stored in player and handed to styledPlayerView; onStart and onStop
 * attach and detach it as the activity becomes visible or hidden. The activity and the process
 * lifecycle both feed LifecycleStateTracker. onBackPressed sets exitRequested and onDestroy reads
 * it to decide whether to reset that tracker.
 */
package jp.zenraren.android.player.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import app.databinding.PlayerActivityBinding
import app.librarypak.ui.PakItemAction
import app.navigation.args.BaseActivity
import app.navigation.args.MainBackCallback
import app.navigation.args.MainDialogHandler
import app.navigation.args.PlayPauseClickListener
import app.navigation.args.PlayerLaunchClickListener
import screenrecording.ScreenRecordingObserver
import app.ui.nav.LifecycleStateTracker
import app.ui.qrreader.loadJacket
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import library.pakalbumdetail.ui.SelectionCallback

class MainActivity : BaseActivity() {

    private val mainActivityViewModel by viewModels<MainActivityViewModel>()
    /**
     * Unlike the two `by` properties, this one and castPlayerViewModel hold the Lazy itself, so
     * callers reach the view model through `.value`.
     */
    val mainActivityForPlayerViewModel = viewModels<MainActivityForPlayerViewModel>()
    val playerViewModel by viewModels<PlayerViewModel>()
    val castPlayerViewModel = viewModels<CastPlayerViewModel>()

    @Inject
    lateinit var applicationLifecycleHelper: LifecycleStateTracker

    @Inject
    lateinit var dialog: DialogEventChannels

    @Inject
    lateinit var screenRecordDetectionManager: ScreenRecordingObserver

    /**
     * Registered as a property initializer so registration happens before the activity is started.
     * The result triggers an in-app review only when it is RESULT_OK and the returned intent
     * carries key_app_review set to true; a missing intent or extra does nothing.
     */
    val appReviewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            if (intent?.getBooleanExtra("key_app_review", false) == true) {
                playerViewModel.requestAppReview(this)
            }
        }
    }

    /**
     * Stays null until onServiceConnected runs, so onStart before binding completes attaches null
     * to the view.
     */
    var player: Player? = null
    /**
     * Filled only when the service's player is an ExoPlayer; otherwise it stays null.
     */
    var audioSessionId: Int? = null

    lateinit var styledPlayerView: StyledPlayerView
    /**
     * Set when back leaves the last navigation screen, read and cleared in onDestroy.
     */
    var exitRequested: Boolean = false

    /**
     * Counts entries in the NavHostFragment's child back stack. If the host is missing, the count
     * falls back to 0, so back finishes the activity; with one or more entries the default
     * handling pops a screen.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        val childFragmentManager = currentFragment?.childFragmentManager
        val backStackEntryCount = childFragmentManager?.backStackEntryCount ?: 0
        if (backStackEntryCount < 1) {
            exitRequested = true
            finish()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the process lifecycle and marked resumed before any UI is built.
        applicationLifecycleHelper.apply {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            resumed = true
        }
        // Forwards this activity's own resume and stop to the tracker, separately from the
        // process-wide events.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                applicationLifecycleHelper.onResume()
            }

            override fun onStop(owner: LifecycleOwner) {
                applicationLifecycleHelper.onStop()
            }
        })

        // A screen or sheet whose whole view is Compose draws in ZenraRenTheme's light colours and
        // paints no background of its own: it stands on that theme's light background, also when
        // the window's is the night theme's dark one.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // The `true` argument makes this also run for fragments nested inside other fragments,
            // such as the NavHostFragment's children.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (v is ComposeView) v.setBackgroundResource(R.color.white)
            }
        }, true)
        // Must come before the NavHostFragment lookup, which only finds the fragment once this
        // layout is inflated.
        val binding: PlayerActivityBinding = DataBindingUtil.setContentView(this, R.layout.player_activity)
        // fragment
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        binding.navigationView.apply {
            setupWithNavController(navController = navController)
            // Choosing the shown tab again goes back to the top of that tab.
            setOnItemReselectedListener { item -> navController.popBackStack(item.itemId, false) }
            // The library's artist and album pages, which the player's menu opens with no tab beneath
            // them, mark the library tab (no tab's destination is their parent).
            navController.addOnDestinationChangedListener { _, destination, _ ->
                val libraryPages = listOf(R.id.navigation_library_artist, R.id.navigation_library_album, R.id.navigation_pak_album)
                if (destination.id in libraryPages) menu.findItem(R.id.library_dest).isChecked = true
            }
        }
        // A true value adds a badge to the library tab and a false value removes it;
        // getOrCreateBadge reuses an existing badge rather than stacking another.
        mainActivityViewModel.visibleStateLive.observe(this) { libraryHasNewItem ->
            if (libraryHasNewItem) {
                binding.navigationView.getOrCreateBadge(R.id.library_dest)
            } else {
                binding.navigationView.removeBadge(R.id.library_dest)
            }
        }
        // player view
        binding.apply {
            viewModel = playerViewModel
            // Needed so LiveData expressions in the binding layout update while the activity is
            // alive.
            lifecycleOwner = this@MainActivity
        }
        binding.playerView.let { playerView ->

            // activity/viewmodel からの変数をローカルにキャッシュ
            styledPlayerView = playerView

            val textViewTitle = playerView.requireViewById<TextView>(R.id.exo_title)
            // A TextView only runs a marquee scroll while it is selected, so the title and
            // subtitle are marked selected at once.
            textViewTitle.isSelected = true
            val textViewSubTitle = playerView.requireViewById<TextView>(R.id.exo_subtitle)
            textViewSubTitle.isSelected = true
            val buttonPlayPause = playerView.requireViewById<ImageButton>(R.id.exo_play_pause)
            val playerLaunchView = playerView.requireViewById<View>(R.id.launcher)
            val jacketImageView = playerView.requireViewById<ImageView>(R.id.exo_jacket)
            (playerView.videoSurfaceView as? SurfaceView)?.apply {
                // Keeps the video surface's contents out of screenshots and off non-secure
                // displays.
                setSecure(true)
            }
            val previewImageView = styledPlayerView.requireViewById<View>(R.id.preview_image_view)

            with(playerViewModel) {
                title.observe(this@MainActivity) { title ->
                    textViewTitle.text = title
                }
                subtitle.observe(this@MainActivity) { subtitle ->
                    textViewSubTitle.text = subtitle
                }
                isPlaying.observe(this@MainActivity) { isPlaying ->
                    buttonPlayPause.setImageResource(
                        if (isPlaying) {
                            R.drawable.medi_ic_pause_circle
                        } else {
                            R.drawable.medi_ic_play_circle
                        }
                    )
                }
                thumbnailUri.observe(this@MainActivity) { jacketUri ->
                    loadJacket(jacketImageView, jacketUri?.toString())
                }
                // A null value is handled as audio, so the jacket image shows and the preview
                // stays hidden.
                isVideo.observe(this@MainActivity) { isVideo ->
                    if (isVideo == true) {
                        jacketImageView.visibility = View.GONE
                        previewImageView.isVisible = true
                    } else {
                        jacketImageView.visibility = View.VISIBLE
                        previewImageView.isVisible = false
                    }
                }
            }

            buttonPlayPause.setOnClickListener(PlayPauseClickListener(this@MainActivity))
            playerLaunchView.setOnClickListener(PlayerLaunchClickListener(this@MainActivity))
        }

        // Removed again in onDestroy so the controller keeps no reference to a destroyed
        // activity's view model.
        navController.addOnDestinationChangedListener(mainActivityViewModel.eventFlow)
        mainActivityViewModel.apply {
            dialogViewModel.dialogRequestsView.observe(this@MainActivity, EventObserver(MainDialogHandler(this, this@MainActivity)))
            openBrowserDelegate.openBrowserUrl.observe(this@MainActivity, EventObserver { PakItemAction(this@MainActivity, 1)(it) })
            flagStateLive.observe(this@MainActivity, Observer { SelectionCallback(this@MainActivity, 1)(it) })
        }

        // Hands this activity to the screen-recording observer.
        screenRecordDetectionManager.attachToActivity(this)

        // Bind to PlayerService.
        Intent(applicationContext, PlayerService::class.java).also { intent ->
            intent.action = "jp.zenraren.android.player.RUN"
            bindService(intent, serviceConnection, 513)
        }

        // On Android 13 and later, back gestures are delivered through this dispatcher callback
        // instead of onBackPressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, MainBackCallback(this))
        }
    }

    /**
     * Runs teardown in reverse of onCreate: it drops the destination listener, unbinds the
     * service, and then decides whether to reset the tracker.
     */
    override fun onDestroy() {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController
            .removeOnDestinationChangedListener(mainActivityViewModel.eventFlow)
        unbindService(serviceConnection)
        applicationLifecycleHelper.apply {
            // 自ら終了したときと、インテントやホームなどの外部要因でタスク終了されたときにそれぞれ状態をリセットする。
            if (exitRequested || stopped) {
                resumed = false
                stopped = false
                ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            }
        }
        // Cleared so a recreated instance does not see a stale exit request.
        exitRequested = false
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Reattaches the player that onStop detached; before the service binds this is null.
        styledPlayerView.player = player
        styledPlayerView.onResume()
    }

    override fun onStop() {
        // Pauses the view and then detaches the player, so a hidden activity holds no surface on
        // the player; the service keeps owning the player.
        styledPlayerView.onPause()
        styledPlayerView.player = null
        super.onStop()
    }

    /**
     * Created at construction, before onCreate passes it to bindService.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            // The cast assumes the service binder is its LocalBinder, meaning it is only valid for
            // this in-process binding.
            val binder = iBinder as PlayerService.LocalBinder
            // A null service or player leaves player null, and the view then shows nothing.
            player = binder.getService()?.player?.exoPlayer
            audioSessionId = (player as? ExoPlayer)?.audioSessionId
            // Attaches immediately, because the connection can arrive after onStart has already
            // set the view's player to null.
            styledPlayerView.player = player
        }

        override fun onServiceDisconnected(name: ComponentName) {

        }
    }

    companion object {
    }
}
