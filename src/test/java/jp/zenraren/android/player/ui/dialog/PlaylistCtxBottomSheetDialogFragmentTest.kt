package jp.zenraren.android.player.ui.dialog

import analytics.FirebaseEventLogger
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.domain.MyPlaylistUseCase
import app.domain.VersionCheckUseCase
import app.repository.MyPlaylistRepositoryImpl
import app.repository.VersionCheckRepositoryImpl
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import app.viewmodel.AddToPlaylistViewModel
import app.viewmodel.DeletePlaylistViewModel
import app.viewmodel.MyPlaylistViewModel
import app.viewmodel.PlaylistEditViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.VersionCheckRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HiltFragmentHostApp
import jp.zenraren.android.player.screens.HostedFragmentComponent
import jp.zenraren.android.player.screens.hiltViewModels
import jp.zenraren.android.player.screens.recordingNavHost
import jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel
import jp.zenraren.android.player.ui.viewmodel.PlaylistCtxBottomSheetDialogViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentHostApp::class)
class PlaylistCtxBottomSheetDialogFragmentTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val db: AppDatabase = DbTestSupport.open()
    private val useCase = MyPlaylistUseCase(
        MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO), FileHelper(DbTestSupport.context())
    )
    private val api = ApiServerFixture(mapOf("x-reco-app-version" to "4.0.0"))

    @After
    fun tearDown() {
        api.stop()
        DbTestSupport.close(db)
    }

    private val component = object : HostedFragmentComponent, PlaylistCtxBottomSheetDialogFragment_GeneratedInjector,
        DefaultViewModelFactories.FragmentEntryPoint {
        override fun injectPlaylistCtxBottomSheet(fragment: PlaylistCtxBottomSheetDialogFragment) {
            fragment.itemCtxMenuMyPlaylistViewModelFactory = object : MyPlaylistViewModel.Factory {
                override fun create(playlist: MyPlaylist) = MyPlaylistViewModel(playlist)
            }
            fragment.itemCtxMenuAddPlaylistViewModelFactory = object : AddToPlaylistViewModel.AddToPlaylistViewModelFactory {
                override fun create(contentsList: List<Contents>, contentsType: ContentsType) = AddToPlaylistViewModel(contentsList, contentsType)
            }
            fragment.itemCtxMenuEditPlaylistViewModelFactory = object : PlaylistEditViewModel.Factory {
                override fun create(contents: List<Contents>?, contentsType: ContentsType) = PlaylistEditViewModel(contents, contentsType)
            }
            fragment.itemCtxMenuDeletePlaylistViewModelFactory = object : DeletePlaylistViewModel.DeletePlaylistViewModelFactory {
                override fun create(playlist: MyPlaylist) = DeletePlaylistViewModel(playlist)
            }
        }

        override fun getHiltInternalFactoryFactory() = hiltViewModels(
            LocalCtxBottomSheetDialogViewModel::class.java to {
                LocalCtxBottomSheetDialogViewModel(
                    object : ExceptionHandler {
                        override fun handleException(exception: Exception) = Unit
                    },
                    VersionCheckUseCase(VersionCheckRepositoryImpl(VersionCheckRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO)),
                )
            },
            PlaylistCtxBottomSheetDialogViewModel::class.java to {
                PlaylistCtxBottomSheetDialogViewModel(useCase, FirebaseEventLogger.getInstance(app))
            },
        )
    }

    private fun rowWithText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) rowWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Opens the menu of [playlist]; returns its sheet and what the player screen's nav host opens. */
    private fun showMenu(playlist: MyPlaylist): Pair<View, MutableList<Int>> {
        val args = Bundle().apply {
            putSerializable("myPlaylist", playlist)
            putParcelableArray("contentsList", arrayOf<Parcelable>())
        }
        val fragment = HiltFragmentHost.show(PlaylistCtxBottomSheetDialogFragment(), args, component)
        // The player screen's nav host, where the menu sends the user.
        val visited = mutableListOf<Int>()
        recordingNavHost(fragment.requireActivity(), R.id.nav_host_fragment, visited).navigate(R.id.searchFragment)
        visited.clear()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireDialog().window!!.decorView to visited
    }

    private fun tapRow(sheet: View, text: String, visited: List<Int>) {
        (rowWithText(sheet, text)!!.parent as View).performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (visited.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }
    }

    @Test
    fun deletingFromAPlaylistsMenuRemovesItSaysSoAndOpensTheSearch() {
        val (driveId, walkId) = runBlocking {
            (useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, emptyList()) as Result.Success).data to
                (useCase.replacePlaylistContents(0, "Walk", ContentsType.MUSIC, emptyList()) as Result.Success).data
        }
        val (sheet, visited) = showMenu(MyPlaylist(driveId, "Drive", emptyList(), ContentsType.MUSIC))

        assertEquals("Drive", (rowWithText(sheet, "Drive") as TextView).text.toString())
        tapRow(sheet, "プレイリストを削除", visited)

        assertEquals(listOf(walkId), runBlocking { (useCase.getMusicPlaylists() as Result.Success).data.map { it.myPlaylistId } })
        assertEquals(app.getString(R.string.message_delete_success), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(R.id.searchFragment), visited)
    }

    @Test
    fun aPlaylistsEditRowOpensItsEditScreen() {
        val (sheet, visited) = showMenu(MyPlaylist(7L, "Clips", emptyList(), ContentsType.VIDEO))

        tapRow(sheet, PlaylistEditViewModel(emptyList(), ContentsType.VIDEO).title, visited)

        assertEquals(listOf(R.id.editMyPlaylistFragment), visited)
    }
}
