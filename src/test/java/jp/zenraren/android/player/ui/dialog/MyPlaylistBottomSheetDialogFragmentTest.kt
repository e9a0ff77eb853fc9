package jp.zenraren.android.player.ui.dialog

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import app.domain.MyPlaylistUseCase
import app.repository.MyPlaylistRepositoryImpl
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import app.viewmodel.MyPlaylistDetailViewModel2
import app.viewmodel.MyPlaylistListViewModel
import app.viewmodel.TextEditViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HiltFragmentHostApp
import jp.zenraren.android.player.screens.HostedFragmentComponent
import jp.zenraren.android.player.screens.hiltViewModels
import jp.zenraren.android.player.screens.recordingNavHost
import jp.zenraren.android.player.ui.fragment.localTrack
import jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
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
class MyPlaylistBottomSheetDialogFragmentTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val db: AppDatabase = DbTestSupport.open()
    private val useCase = MyPlaylistUseCase(
        MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO), FileHelper(DbTestSupport.context())
    )
    private val errors = mutableListOf<Exception>()
    private val errorHandler = object : ExceptionHandler {
        override fun handleException(exception: Exception) {
            errors += exception
        }
    }

    @After
    fun tearDown() = DbTestSupport.close(db)

    private val component = object : HostedFragmentComponent, MyPlaylistBottomSheetDialogFragment_GeneratedInjector,
        DefaultViewModelFactories.FragmentEntryPoint {
        override fun injectMyPlaylistBottomSheet(fragment: MyPlaylistBottomSheetDialogFragment) {
            fragment.toolbarViewModelAssistedFactory = object : TextEditViewModel.Factory {
                override fun create(firstValue: String?, firstText: String?, secondText: String?) =
                    TextEditViewModel(firstValue, firstText, secondText)
            }
            fragment.myPlaylistListViewModelAssistedFactory = object : MyPlaylistListViewModel.ContentsViewModelFactory {
                override fun create(contentsType: ContentsType) = MyPlaylistListViewModel(contentsType, errorHandler, useCase)
            }
            fragment.itemMyPlaylistViewModelAssistedFactory = object : MyPlaylistDetailViewModel2.MyPlaylistDetailViewModelFactory {
                override fun create(myPlaylist: MyPlaylist) = MyPlaylistDetailViewModel2(myPlaylist, errorHandler, useCase)
            }
        }

        override fun getHiltInternalFactoryFactory() = hiltViewModels()
    }

    private fun viewWithText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun idleUntil(done: () -> Boolean) = repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return@repeat
        Thread.sleep(20)
    }

    @Test
    fun tappingAPlaylistInTheAddToPlaylistSheetAddsTheChosenTracksToItAndSaysSo() {
        val driveId = runBlocking {
            useCase.replacePlaylistContents(0, "Clips", ContentsType.VIDEO, emptyList())
            (useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, emptyList()) as Result.Success).data
        }
        val fragment = HiltFragmentHost.show(MyPlaylistBottomSheetDialogFragment(), Bundle().apply { putString("contentsType", "music") }, component)
        // The tracks chosen on the screen that opened the sheet.
        ViewModelProvider(fragment.requireActivity())[ContentsTransferViewModel::class.java].updateContents(listOf(localTrack(2), localTrack(3)))
        // The sheet closes itself through its nav controller once the tracks are added.
        val nav = recordingNavHost(fragment.requireActivity(), View.generateViewId(), mutableListOf())
        nav.navigate(R.id.myPlaylistBottomSheetDialogFragment, Bundle().apply { putString("contentsType", "music") })
        Navigation.setViewNavController(fragment.requireView(), nav)
        val sheet = fragment.requireDialog().window!!.decorView
        idleUntil { viewWithText(sheet, "Drive") != null }

        assertEquals(null, viewWithText(sheet, "Clips"))
        assertEquals(true, viewWithText(sheet, app.getString(R.string.library_create_playlist)) != null)
        (viewWithText(sheet, "Drive")!!.parent as View).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(app.getString(R.string.playlist_update_success), ShadowToast.getTextOfLatestToast())
        val stored = runBlocking { (useCase.myPlaylistRepository.observeById(driveId, ContentsType.MUSIC).first() as Result.Success).data }
        assertEquals(2, stored.items.size)
        assertEquals(false, nav.currentDestination?.id == R.id.myPlaylistBottomSheetDialogFragment)
        assertEquals(emptyList<Exception>(), errors)
    }
}
