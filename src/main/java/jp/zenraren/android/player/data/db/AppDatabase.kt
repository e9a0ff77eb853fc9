/*
 * Declares the Room database: its entity tables, its database views, schema version 11, the
 * automatic migrations between listed versions, and one type converter shared by all of them. Room
 * generates the subclass that builds the tables and returns the DAOs from the abstract accessors.
 * The companion holds one shared, nullable instance slot that callers fill and read. A schema
 * change to any listed entity or view needs a version bump here, and Room checks it against the
 * stored schema when the database opens.
 */
package jp.zenraren.android.player.data.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.migrations.ContentsTypeConverter
import jp.zenraren.android.player.data.db.entity.ForwardLockImageEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView
import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.entity.LocalArtistEntity
import jp.zenraren.android.player.data.db.entity.LocalImageEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicWithArtistAndAlbumView
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import jp.zenraren.android.player.data.db.entity.LoginEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntity
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity
import jp.zenraren.android.player.data.db.entity.PakRightsCrossRef
import jp.zenraren.android.player.data.db.entity.PakValidationCacheEntity
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryEntity
import jp.zenraren.android.player.data.db.entity.CachedAlbumTrackEntity
import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity
import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import app.history.dao.AlaCarteRightsDao
import app.history.dao.AlbumDao
import app.history.dao.ArtistDao
import app.history.dao.DownloadedDocumentDao
import app.history.dao.ItemInsertDao
import app.history.dao.LocalImageDao
import app.history.dao.LocalMusicDao
import app.history.dao.LocalMusicEntityDao
import app.history.dao.LocalVideoDao
import app.history.dao.LocalVideoEntityDao
import app.history.dao.LoginDao
import app.history.dao.MusicInsertDao
import app.history.dao.MyPlaylistDao
import app.history.dao.OldMusicDao
import app.history.dao.OldVideoDao
import app.history.dao.PakValidationCacheDao
import app.history.dao.PakViewDao
import app.history.dao.PlaybackHistoryDao

/**
 * Each AutoMigration(from, to) lets Room produce the upgrade SQL by comparing the exported schema
 * files of both versions, so those files must exist for every pair listed. The steps 5→6, 8→9 and
 * 9→10 have no AutoMigration here, so Room can only cross them with a Migration or destructive
 * fallback given to the database builder. Without one, opening a version 5, 8 or 9 database fails.
 */
@Database(
    entities = [LocalArtistEntity::class, LocalAlbumEntity::class, LocalMusicEntity::class,
        LocalVideoEntity::class,
        ForwardLockMusicEntityImpl::class,
        ForwardLockVideoEntity::class,
        ForwardLockImageEntity::class,
        LocalImageEntity::class,
        DownloadedDocumentEntity::class,
        LoginEntity::class,
        OldZenraRenForwardLockMusicEntity::class,
        OldZenraRenForwardLockVideoEntity::class,
        MyPlaylistEntity::class,
        MyPlaylistItemEntity::class,
        PlaybackHistoryEntity::class,
        KpiAlacarteRightsEntity::class,
        CachedAlbumTrackEntity::class,
        DownloadedPakEntity::class,
        PakRightsCrossRef::class,
        PakValidationCacheEntity::class],
    views = [LocalMusicWithArtistAndAlbumView::class,
            ForwardLockMusicWithPakView::class,
            ForwardLockVideoWithPakView::class,
            ForwardLockImageWithPakView::class],
    version = 11,
    autoMigrations = [AutoMigration(1, 2),
        AutoMigration(2, 3),
        AutoMigration(3, 4),
        AutoMigration(4, 5),
        AutoMigration(6, 7), AutoMigration(7, 8),
        AutoMigration(10, 11)])
/**
 * Declaring the converter on the database applies it to every entity, view and DAO above, so any
 * column type it handles can be used in all of them.
 */
@TypeConverters(ContentsTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * AppDatabase_Impl implements these DAO accessors and hands on one DAO of each kind.
     */
    abstract fun artistDao(): ArtistDao
    abstract fun albumDao(): AlbumDao
    abstract fun localMusicDao(): LocalMusicDao
    abstract fun localMusicDao2(): LocalMusicEntityDao
    abstract fun localVideoDao(): LocalVideoDao
    abstract fun localVideoDao2(): LocalVideoEntityDao
    abstract fun localImageDao(): LocalImageDao
    abstract fun musicInsertDao(): MusicInsertDao
    abstract fun itemInsertDao(): ItemInsertDao
    abstract fun downloadedDocumentDao(): DownloadedDocumentDao
    abstract fun loginDao(): LoginDao
    abstract fun oldMusicDao(): OldMusicDao
    abstract fun oldVideoDao(): OldVideoDao
    abstract fun myPlaylistDao(): MyPlaylistDao
    abstract fun playbackHistoryDao(): PlaybackHistoryDao
    abstract fun alaCarteRightsDao(): AlaCarteRightsDao
    abstract fun pakViewDao(): PakViewDao
    abstract fun pakValidationCacheDao(): PakValidationCacheDao

    /**
     * The slot starts as null and this class never fills it, so some caller assigns it after
     * building the database and every reader must handle null.
     */
    companion object {
        @Volatile
        var instance: AppDatabase? = null
    }
}
