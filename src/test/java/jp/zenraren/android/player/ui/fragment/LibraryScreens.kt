package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ListHeaderPlaybackButtonsBinding
import app.databinding.LocalMusicItemBinding
import app.navigation.args.BaseActivity
import app.player.session.PlayerPlaylistRegistry
import app.sortkey.CryptoUtil
import java.security.SecureRandom
import java.time.Duration
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.PlayerPlaylist
import jp.zenraren.android.player.screens.recordingNavHost
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The activity that hosts a library screen: the app's own Hilt base, so the app component injects it. */
class LibraryHostActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(jp.zenraren.android.player.R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/**
 * A library screen as the program joins it: the app's component injects it and makes its view
 * models, over the library database; [opened] records each destination it navigates to, and
 * [played] each playlist it hands the player (the player's session is a plain one here).
 */
class LibraryScreens {
    private val cryptoSettings = listOf(CryptoUtil.KEY_SETTING, CryptoUtil.IV_SETTING)
    val db: AppDatabase
    val opened = mutableListOf<Int>()
    private val session: MediaSessionCompat

    init {
        cryptoSettings.forEach {
            System.setProperty(it, ByteArray(16).also(SecureRandom()::nextBytes).joinToString("") { b -> "%02x".format(b) })
        }
        db = DbTestSupport.open()
        // No player service runs here: the app's session connection stays unbound.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .declareComponentUnbindable(android.content.ComponentName(ApplicationProvider.getApplicationContext(), jp.zenraren.android.player.service.PlayerService::class.java))
        session = MediaSessionCompat(ApplicationProvider.getApplicationContext(), "library")
        PlayerPlaylistRegistry.getInstance().playbackListStore.clear()
    }

    // The activities shown, destroyed on close so that no screen (nor its Compose parts) outlives the test.
    private val hosts = mutableListOf<org.robolectric.android.controller.ActivityController<LibraryHostActivity>>()

    /** The playlists handed to the player, in no order. */
    val played: Collection<PlayerPlaylist> get() = PlayerPlaylistRegistry.getInstance().playbackListStore.values

    /** Waits for the one playlist handed to the player, and takes it. */
    fun takePlayed(): PlayerPlaylist {
        idle { played.isNotEmpty() }
        return played.single().also { PlayerPlaylistRegistry.getInstance().playbackListStore.clear() }
    }

    /** The content URIs of [playlist]'s items, and the selected one's. */
    fun uris(playlist: PlayerPlaylist) = playlist.playerPlaylistContentsList.map { it.contents.contentUri } to
        playlist.playerPlaylistContentsList[playlist.selectedIndex].contents.contentUri

    /** Shows [fragment] with [args] as the nav graph's destination [at]. */
    fun <F : Fragment> show(fragment: F, at: Int, args: Bundle = Bundle()): F {
        val activity = Robolectric.buildActivity(LibraryHostActivity::class.java).setup().also(hosts::add).get()
        // The activity's nav host stands around the screen, recording where it navigates.
        val nav = recordingNavHost(activity, jp.zenraren.android.player.R.id.nav_host_fragment, opened)
        androidx.navigation.Navigation.setViewNavController(activity.findViewById<View>(android.R.id.content)!!, nav)
        nav.navigate(at, args)
        opened.clear()
        // The player's session: a plain one, whose controller takes the screens' play requests.
        val connection = androidx.lifecycle.ViewModelProvider(activity)[MainActivityForPlayerViewModel::class.java].mediaSessionConnection
        connection.mediaController = MediaControllerCompat(activity, session.sessionToken)
        fragment.arguments = args
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    /** Runs the main looper, its clock moving, until [done] (30 s at most), or for half a second. */
    fun idle(done: (() -> Boolean)? = null) {
        repeat(if (done == null) 10 else 600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done?.invoke() == true) return
            Thread.sleep(if (done == null) 5L else 50L)
        }
    }

    /** The play all / shuffle buttons' binding shown under [root]. */
    fun playbackButtons(root: View): ListHeaderPlaybackButtonsBinding = find(root) {
        DataBindingUtil.getBinding<ViewDataBinding>(it) is ListHeaderPlaybackButtonsBinding
    }!!.let { DataBindingUtil.getBinding<ListHeaderPlaybackButtonsBinding>(it)!! }

    /** The bindings of type [B] shown under [root], top to bottom. */
    inline fun <reified B : ViewDataBinding> bindings(root: View): List<B> = bindings(root, B::class.java)

    fun <B : ViewDataBinding> bindings(root: View, type: Class<B>): List<B> {
        val found = mutableListOf<B>()
        fun collect(view: View) {
            DataBindingUtil.getBinding<ViewDataBinding>(view)?.takeIf(type::isInstance)?.let { found += type.cast(it)!! }
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        return found
    }

    /** The local track rows shown under [root], top to bottom. */
    fun trackRows(root: View): List<LocalMusicItemBinding> = bindings(root)

    /** The titles of the local track rows shown under [root], once they are shown. */
    fun trackTitles(root: View, count: Int): List<String> {
        idle { trackRows(root).size == count }
        return trackRows(root).map { it.titleView.text.toString() }
    }

    /** The first view under [root] (depth first) that [match]es. */
    fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The text view under [root] that shows [text]. */
    fun viewWithText(root: View, text: String): View? = find(root) { it is android.widget.TextView && it.text.toString() == text }

    fun close() {
        hosts.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        session.release()
        DbTestSupport.close(db)
        cryptoSettings.forEach(System::clearProperty)
    }
}
