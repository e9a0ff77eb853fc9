package jp.zenraren.android.player.ui.viewmodel

import analytics.FirebaseEventLogger
import android.os.Looper
import app.domain.MyPlaylistUseCase
import app.repository.MyPlaylistRepositoryImpl
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaylistCtxBottomSheetDialogViewModelTest {
    private val db: AppDatabase = DbTestSupport.open()
    private val useCase = MyPlaylistUseCase(
        MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO),
        FileHelper(DbTestSupport.context()),
    )

    @After
    fun tearDown() = DbTestSupport.close(db)

    private fun storedMusicPlaylists(): List<MyPlaylist> = runBlocking {
        (useCase.getMusicPlaylists() as Result.Success).data
    }

    @Test
    fun deletingAPlaylistFromItsMenuRemovesItAndClosesTheSheetWithTheDoneMessage() {
        val (driveId, walkId) = runBlocking {
            val drive = (useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, emptyList()) as Result.Success).data
            val walk = (useCase.replacePlaylistContents(0, "Walk", ContentsType.MUSIC, emptyList()) as Result.Success).data
            drive to walk
        }
        val viewModel = PlaylistCtxBottomSheetDialogViewModel(
            useCase, FirebaseEventLogger.getInstance(DbTestSupport.context())
        )
        var stillStored: Boolean? = null
        viewModel.dismissEvent.observeForever { stillStored = it.consume() }

        viewModel.deleteMyPlaylist(driveId)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (stillStored != null) return@repeat
            Thread.sleep(20)
        }

        assertEquals(false, stillStored)
        assertEquals(listOf(walkId), storedMusicPlaylists().map { it.myPlaylistId })
    }
}
