package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.databinding.PlayerBinding
import app.ui.callbacks.MiniPlayerClickListener
import app.ui.callbacks.PlayerFlingDownHandler
import app.ui.callbacks.PlayerFragmentBase
import app.ui.callbacks.PlayerPlaylistNavigation
import kotlinx.coroutines.launch
import logging.Logger
import jp.zenraren.android.player.R
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.viewmodel.PlayerActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel

/**
 * The music player of PlayerActivity: shows the playing track in the player view that the bound
 * PlayerService drives, with the jacket's colour behind it. Closing it (the toolbar's button or a
 * fling down) hands the mini player state back to PlayerActivity.
 */
class PlayerFragment : PlayerFragmentBase(R.layout.player) {

    lateinit var binding: PlayerBinding

    /** Set while the service is connected. */
    var playerService: PlayerService? = null

    val playerViewModel: PlayerViewModel by activityViewModels()
    val playerActivityViewModel: PlayerActivityViewModel by activityViewModels()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            val binder = iBinder as PlayerService.LocalBinder
            playerService = binder.getService()
            binding.playerView.player = playerService?.player?.exoPlayer
        }

        override fun onServiceDisconnected(name: ComponentName) {
            playerService = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenViewTracker(FirebaseEventLogger.getInstance(requireContext()), "music_player", viewLifecycleOwner.lifecycle)

        binding = DataBindingUtil.bind<PlayerBinding>(view)!!.apply {
            lifecycleOwner = viewLifecycleOwner
            (toolbarBinding.root as androidx.appcompat.widget.Toolbar)
                .setNavigationOnClickListener(MiniPlayerClickListener(this@PlayerFragment))
        }
        // The player's menu sheet for the track playing now.
        view.findViewById<View>(R.id.iv_player_settings)!!.setOnClickListener {
            PlayerPlaylistNavigation(this, this).invoke("")
        }
        playerActivityViewModel.touchHandler.observe(viewLifecycleOwner, Observer { direction ->
            direction?.let(PlayerFlingDownHandler(this))
        })
        // The jacket's colour fills the background behind the player.
        playerViewModel.thumbnailUri.observe(viewLifecycleOwner) { uri ->
            if (uri != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    BackgroundColorLoader(this@PlayerFragment, uri.toString(), binding).load()
                }
            }
        }

        val intent = Intent(requireContext(), PlayerService::class.java)
        intent.action = "jp.zenraren.android.player.RUN"
        // Pairs with unbindService in onDestroyView.
        requireContext().bindService(intent, serviceConnection, 513)
    }

    override fun onDestroyView() {
        binding.playerView.player = null
        try {
            requireContext().unbindService(serviceConnection)
        } catch (e: Exception) {
            Logger.e(e)
        }
        super.onDestroyView()
    }
}
