/*
 * Hosts the player screen in video or music mode, chosen from a launch extra that then picks the
 * navigation graph and the orientation rules. onCreate links lifecycle observers that keep a
 * process-wide tracker and the view model's background flag in step with this activity. It also
 * collects the cast connection flow while started, locking or freeing the screen orientation.
 * Touches go to the view model's gesture detector before normal dispatch. The companion's start
 * builds the intent with both extras and launches it for a result, so the open transition is
 * applied by the caller below API 34 and by onCreate from API 34.
 */
package jp.zenraren.android.player.ui.activity

import app.navigation.args.ActivityLambda
import app.navigation.args.BaseActivity
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.BaseBinding
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerActivityViewModel
import kotlinx.coroutines.launch
import screenrecording.ScreenRecordingObserver
import app.ui.nav.LifecycleStateTracker

@AndroidEntryPoint
class PlayerActivity : BaseActivity() {
    @Inject
    lateinit var applicationLifecycleHelper: LifecycleStateTracker

    @Inject
    lateinit var screenRecordDetectionManager: ScreenRecordingObserver

    private val playerActivityViewModel: PlayerActivityViewModel by viewModels()
    private val castPlayerViewModel: CastPlayerViewModel by viewModels()

    var contentsType: ContentsType = ContentsType.VIDEO

    /**
     * The detector sees every touch before any child view, even touches a child later consumes,
     * and the result is still the normal dispatch result.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        playerActivityViewModel.touchHandler.detector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the exact string "music" selects MUSIC; a missing extra, null or any other value,
        // "video" included, falls back to VIDEO.
        contentsType = when (intent.getStringExtra(KEY_CONTENTS_TYPE)) {
            "music" -> ContentsType.MUSIC
            else -> ContentsType.VIDEO
        }
        // Defaults to false when the extra is absent; startVideo always passes false.
        val isCastButtonVisible = intent.getBooleanExtra(KEY_CAST_BUTTON_VISIBLE, false)
        castPlayerViewModel.castController.isCastButtonVisible = isCastButtonVisible
        window.decorView.apply {
            // Assigns rather than adds flags, so any earlier system UI flags on the decor view are
            // replaced, letting the layout extend beneath the status bar.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // ダークモードにリソースを対応させる
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES

        // Registers the injected tracker with the whole app's process lifecycle and marks it
        // resumed at once, before any resume callback from this activity arrives.
        applicationLifecycleHelper.apply {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            resumed = true
        }
        // onResume clears the background flag and onStop sets it, so a paused but still visible
        // activity does not count as background.
        val stateReceiver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                applicationLifecycleHelper.onResume()
                playerActivityViewModel.isBackground.value = false
            }

            override fun onStop(owner: LifecycleOwner) {
                applicationLifecycleHelper.onStop()
                playerActivityViewModel.isBackground.value = true
            }
        }
        lifecycle.addObserver(stateReceiver)
        // Each event closes the player, handing the app-review flag it carries back to the caller.
        playerActivityViewModel.event.observe(this, EventObserver(ActivityLambda(this, 0)))

        // Collection runs only while at least STARTED and restarts on each start, so orientation
        // is never changed while the activity is hidden.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                castPlayerViewModel.throttleFlow
                    .collect { isConnected ->
                        if (isConnected) {
                            // With cast connected the current orientation is frozen: landscape
                            // stays landscape, and anything else, including an undefined
                            // orientation, becomes portrait.
                            requestedOrientation = when (resources.configuration.orientation) {
                                Configuration.ORIENTATION_LANDSCAPE -> {
                                    // 横向き固定
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                }

                                else -> {
                                    // 縦画面固定
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                }
                            }
                        } else {
                            // キャスト未接続の場合
                            if (contentsType == ContentsType.VIDEO) {
                                // 動画再生中のみ、画面を自動回転できる。
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                            }
                        }
                    }
            }
        }

        // The disconnected branch above never touches music orientation, so this portrait lock
        // holds for music until cast connects.
        if (contentsType == ContentsType.MUSIC) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val binding = DataBindingUtil.setContentView<BaseBinding>(
            this,
            R.layout.activity_player,
        )
        // The cast throws if the inflated layout has no nav_host_fragment or it is another
        // fragment type, so this lookup must follow setContentView.
        val host = supportFragmentManager.findFragmentById(
            R.id.nav_host_fragment,
        ) as NavHostFragment
        val navController = host.navController
        if (contentsType == ContentsType.VIDEO) {
            // ビデオ再生時のナビゲーション
            navController.setGraph(R.navigation.navigation_player_video)
        } else {
            // 音楽再生時のナビゲーション
            navController.setGraph(R.navigation.navigation_player_music)
        }


        // Exactly one transition path runs per platform version: here from API 34, otherwise in
        // start on the caller.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.activity_open_enter, R.anim.activity_open_exit)
        }

        screenRecordDetectionManager.attachToActivity(this)
    }

    companion object {
        /**
         * contentsType is passed through unchecked; onCreate treats only "music" as music.
         */
        fun start(
            activity: Activity,
            startForResult: ActivityResultLauncher<Intent>,
            contentsType: String?,
            isCastButtonVisible: Boolean,
        ) {
            val intent = Intent(activity, PlayerActivity::class.java)
            intent.putExtra(KEY_CONTENTS_TYPE, contentsType)
            intent.putExtra(KEY_CAST_BUTTON_VISIBLE, isCastButtonVisible)
            // overridePendingTransition must come right after the launch for it to apply to this
            // activity's opening.
            startForResult.launch(intent)
            if (Build.VERSION.SDK_INT < 34) {
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
            }
        }

        fun startVideo(activity: FragmentActivity, activityLauncher: ActivityResultLauncher<Intent>) {
            start(activity, activityLauncher, "video", false)
        }

        /**
         * These keys are shared by start and onCreate, so both sides change together or the extras
         * are lost.
         */
        private const val KEY_CONTENTS_TYPE = "contentsType"
        private const val KEY_CAST_BUTTON_VISIBLE = "isCastButtonVisible"
    }
}
