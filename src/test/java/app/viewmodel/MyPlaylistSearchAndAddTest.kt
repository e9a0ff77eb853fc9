/*
 * Covers SearchMyPlaylistViewModel and AddPlaylistItemViewModel over the test database. search()
 * builds the library use case from LibraryModule, passing real objects only for the optional music
 * repository and the playlist repository and untouched() for every other dependency. Every
 * exception the view models report goes into errors, which each test checks is empty at the end.
 * idleUntil polls the main looper while results arrive from background work.
 */
package app.viewmodel

import android.os.Looper
import app.di2.LibraryModule
import app.domain.MyPlaylistUseCase
import app.domain.localMusicRow
import app.domain.untouched
import app.repository.AlbumRepository
import app.repository.DownloadQueries
import app.repository.DownloadedDocumentRepository
import app.repository.LibraryRepository
import app.repository.LibraryRepositoryImpl
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.repository.MyPlaylistRepositoryImpl
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.MyPlaylist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The my playlist search and the add-items list, through their view models over the app's database. */
@RunWith(RobolectricTestRunner::class)
class MyPlaylistSearchAndAddTest {
    private val db: AppDatabase = DbTestSupport.open()
    private val playlists = MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO)
    private val useCase = MyPlaylistUseCase(playlists, FileHelper(DbTestSupport.context()))
    private val errors = mutableListOf<Exception>()
    private val errorHandler = object : ExceptionHandler {
        override fun handleException(exception: Exception) {
            errors += exception
        }
    }

    @After
    fun tearDown() = DbTestSupport.close(db)

    /**
     * The music repository defaults to untouched(), and only the add-items test passes a real
     * library repository.
     */
    private fun search(music: LibraryRepository = untouched()) = LibraryModule.provideLibraryUseCase(
        music, untouched<DownloadQueries>(), untouched<AlbumRepository>(), untouched<MusicQueries>(),
        untouched<MediaLocalDataSource>(), untouched<DownloadedDocumentRepository>(), playlists,
        FileHelper(DbTestSupport.context()), Dispatchers.IO,
    )

    /**
     * Idles the main looper up to 100 times with a 20 ms sleep, about 2 s, and returns early once
     * done holds.
     */
    private fun idleUntil(done: () -> Boolean) = repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return@repeat
        Thread.sleep(20)
    }

    @Test
    fun searchingMyMusicPlaylistsShowsTheMusicOnesWhoseNameHoldsTheWordInAnyCase() {
        runBlocking {
            useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, emptyList())
            useCase.replacePlaylistContents(0, "Walk", ContentsType.MUSIC, emptyList())
            // "Drive clips" contains the word but is a video playlist, so a music search must not
            // list it.
            useCase.replacePlaylistContents(0, "Drive clips", ContentsType.VIDEO, emptyList())
        }
        val viewModel = SearchMyPlaylistViewModel(ContentsType.MUSIC, errorHandler, search())
        var shown: List<MyPlaylist> = emptyList()
        viewModel.results.observeForever { shown = it }

        // The mixed-case query "dRi" has to match "Drive" and not "Walk", so matching ignores
        // case.
        viewModel.queryFlow.value = "dRi"
        idleUntil { shown.isNotEmpty() }

        assertEquals(listOf("Drive"), shown.map { it.myPlaylistName })
        assertEquals(emptyList<Exception>(), errors)
    }

    @Test
    fun theAddListShowsTheLibrarysMusicAndChoicesCountTowardTheLimitOf3000() {
        // Two library tracks, 1 and 2, are inserted, which show up in the list as T1 and T2.
        io { listOf(1L, 2L).forEach { db.localMusicDao2().insert(localMusicRow(it, 10)) } }
        val library = LibraryRepositoryImpl(
            FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO
        )
        val viewModel = AddPlaylistItemViewModel(
            AddPlaylistItemViewModel.ContentsKind.MUSIC, 5L, 2998, errorHandler, useCase, search(library)
        )
        var listed: List<Contents> = emptyList()
        viewModel.contentsLiveData.observeForever { listed = it }
        // These observers keep the count and limit LiveData active, so that their value fields are
        // updated after each add.
        viewModel.totalItemCount.observeForever { }
        viewModel.limitReached.observeForever { }
        idleUntil { listed.isNotEmpty() }

        assertEquals(listOf("T1", "T2"), listed.map { (it as LocalMusic).title })
        // Worked: 2998 plus 1 is 2999, still below the limit, so limitReached stays false.
        viewModel.addContents(listed[0])
        assertEquals(2999, viewModel.totalItemCount.value)
        assertEquals(false, viewModel.limitReached.value)
        // 2999 plus 1 is 3000, so reaching the limit exactly already sets limitReached to true.
        viewModel.addContents(listed[1])
        assertEquals(3000, viewModel.totalItemCount.value)
        assertEquals(true, viewModel.limitReached.value)
        assertEquals(emptyList<Exception>(), errors)
    }
}
