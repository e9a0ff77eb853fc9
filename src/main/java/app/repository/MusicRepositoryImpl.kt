package app.repository

import app.history.dao.LocalVideoDao2
import app.history.dao.LocalVideoDao
import app.history.dao.OldVideoDao
import app.history.dao.PakViewDao
import app.sortkey.FlowHandler
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class MusicRepositoryImpl(
    private val flowHandler: FlowHandler,
    private val musicDao: LocalVideoDao2,
    private val albumDao: PakViewDao,
    private val artistDao: LocalVideoDao,
    private val mediaStoreDao: OldVideoDao,
    private val dispatcher: CoroutineDispatcher,
) : MusicQueries {

    override suspend fun fetchMusicsByIds(ids: List<Long>): Unit = withContext(dispatcher + dispatcher) {
        // Each fetch hands its work to a block object bound to this repository and runs it on
        // dispatcher.
        FetchMusicsByIdsBlock(this@MusicRepositoryImpl, ids)()
    }

    override suspend fun fetchMusicByQuery(): Music.MusicInfo? {
        return withContext(dispatcher + dispatcher) {
            FetchMusicByQueryBlock(this@MusicRepositoryImpl)()
        }
    }

    override fun observeMusicById(musicId: String): Flow<Any?> {
        val flowA = musicDao.getLocalVideosByArtist(musicId)
        val flowB = albumDao.findVideosByArtist(musicId)
        val flowC = mediaStoreDao.observeByArtist(musicId)

        // combine emits only after all four flows have produced a value, then re-emits on any
        // change. The readyFlow value is ignored, so it only delays the first emission and
        // triggers refreshes. Items keep source order (A, B, C), and duplicates across sources are
        // kept.
        return combine(flowA, flowB, flowC, flowHandler.readyFlow) { listA, listB, listC, _ ->
            listA + listB + listC
        }.catch<Any?> {
            // A failure in any source ends the merged flow with one Result.Error item.
            emit(Result.Error(it))
        }.flowOn(dispatcher)
    }

    override suspend fun fetchPakById(id: Long): Unit = withContext(dispatcher + dispatcher) {
        FetchPakByIdBlock(this@MusicRepositoryImpl, id)()
    }

    override suspend fun fetchDownloadedList(): Any? {
        return withContext(dispatcher + dispatcher) {
            FetchDownloadedListBlock(this@MusicRepositoryImpl)()
        }
    }

    override fun observeAlbumMusics(id: String, type: String): Flow<Any?> {
        val flowA = musicDao.getLocalVideosByAlbum(id, type)
        val flowB = artistDao.observeByAlbumNameAndArtist(id, type)
        val flowC = mediaStoreDao.observeByAlbumAndArtist(id, type)

        // Same merge as observeMusicById, keyed by album id and type.
        return combine(flowA, flowB, flowC, flowHandler.readyFlow) { listA, listB, listC, _ ->
            listA + listB + listC
        }.catch<Any?> {
            emit(Result.Error(it))
        }.flowOn(dispatcher)
    }

    override suspend fun fetchPlaylistMusics(): Any? {
        return withContext(dispatcher + dispatcher) {
            FetchPlaylistMusicsBlock(this@MusicRepositoryImpl)()
        }
    }

    override suspend fun fetchMusicByAlbum(order: String, type: String) {
        return withContext(dispatcher + dispatcher) {
            FetchMusicByAlbumBlock(this@MusicRepositoryImpl, order, type)()
        }
    }

    // 3つの取得結果を順に連結して返す
    override suspend fun fetchMusicByAlbumSuspend(id: String, type: String): Result<List<VideoEntity>> {
        // The three reads run one after another, not in parallel. An exception from any of them
        // propagates to the caller rather than becoming Result.Error.
        val listA = withContext(dispatcher + dispatcher) { FetchAlbumMusicsBlock(this@MusicRepositoryImpl, id, type)() }
        val listB = withContext(dispatcher + dispatcher) { FetchAlbumMusicsByIdsBlock(this@MusicRepositoryImpl, id)() }
        val listC = withContext(dispatcher + dispatcher) { FetchAlbumMusicsExtraBlock(this@MusicRepositoryImpl, id, type)() }

        return Result.Success(listA + listB + listC)
    }

    override fun observeMusicStore(): Flow<Any?> {
        val flowA = musicDao.observeAllLocalVideos()
        val flowB = albumDao.observeAllVideos()
        val flowC = mediaStoreDao.observeAll()

        // Same merge over every row of the three sources; an empty source adds nothing to the
        // list.
        return combine(flowA, flowB, flowC, flowHandler.readyFlow) { listA, listB, listC, _ ->
            listA + listB + listC
        }.catch<Any?> {
            emit(Result.Error(it))
        }.flowOn(dispatcher)
    }

    override suspend fun fetchLatestMusics(): Any? = withContext(dispatcher + dispatcher) {
        FetchLatestMusicsBlock(this@MusicRepositoryImpl)()
    }

    override suspend fun fetchDownloadedMusics(): Any? {
        return withContext(dispatcher + dispatcher) {
            FetchDownloadedMusicsBlock(this@MusicRepositoryImpl)()
        }
    }

    override suspend fun fetchAlbumList(): Any? {
        return withContext(dispatcher + dispatcher) {
            FetchAlbumListBlock(this@MusicRepositoryImpl)()
        }
    }

    override suspend fun fetchFilteredMusics(filters: List<Pak>): Unit =
        withContext(dispatcher + dispatcher) {
            FetchFilteredMusicsBlock(this@MusicRepositoryImpl, filters)()
        }

    override suspend fun fetchOfflineMusics() =
        withContext(dispatcher + dispatcher) {
            FetchOfflineMusicsBlock(this@MusicRepositoryImpl)()
        }

    override suspend fun fetchMusicDetail(order: String, type: String) =
        withContext(dispatcher + dispatcher) {
            FetchMusicDetailBlock(this@MusicRepositoryImpl, order, type)()
        }

    override suspend fun fetchMusicsSuspend(musics: List<VideoEntity>): Unit =
        withContext(dispatcher + dispatcher) {
            FetchMusicsSuspendBlock(this@MusicRepositoryImpl, musics)()
        }

    override suspend fun fetchMusicSearch() =
        withContext(dispatcher + dispatcher) {
            FetchMusicSearchBlock(this@MusicRepositoryImpl)()
        }

    override suspend fun fetchMusicPage(
        query: String,
        profileId: String?,
        gameId: String?
    ): Unit = withContext(dispatcher + dispatcher) {
        // FetchMusicPageBlock takes gameId before the repository, unlike the other blocks.
        FetchMusicPageBlock(gameId, this@MusicRepositoryImpl, query, profileId)()
    }

    override suspend fun fetchMusicsByFilter(filters: List<Pak>): Unit =
        withContext(dispatcher + dispatcher) {
            FetchMusicsByFilterBlock(this@MusicRepositoryImpl, filters)()
        }

    override suspend fun fetchMusicSuspend(musicId: Long) =
        withContext(dispatcher + dispatcher) {
            FetchMusicSuspendBlock(this@MusicRepositoryImpl, musicId)()
        }
}
