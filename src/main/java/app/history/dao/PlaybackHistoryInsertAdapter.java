/*
 * Binds a PlaybackHistoryEntity into an INSERT OR REPLACE on playback_history. Before binding, it
 * converts the contents type to text with ContentsTypeConverter.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.migrations.ContentsTypeConverter;
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryEntity;
import jp.zenraren.android.player.data.db.AppDatabase_Impl;

public final class PlaybackHistoryInsertAdapter extends EntityInsertionAdapter<PlaybackHistoryEntity> {

    /**
     * The owning DAO, kept so bind can reach its converter field.
     */
    public final PlaybackHistoryDaoImpl converters;

    public PlaybackHistoryInsertAdapter(PlaybackHistoryDaoImpl daoImpl, AppDatabase_Impl database) {
        super(database);
        converters = daoImpl;
    }

    @Override
    public final String createQuery() {
        // There are six placeholders in column order. A row that clashes on a key is replaced, so
        // writing a history entry again overwrites the stored values.
        return "INSERT OR REPLACE INTO `playback_history` (`ms_media_id`,`cloud_track_id`,`pak_id`,`playback_count`,`contents_type`,`update_date`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PlaybackHistoryEntity playbackHistoryEntity) {

        PlaybackHistoryEntity entity = playbackHistoryEntity;
        supportSQLiteStatement.bindLong(1, entity.getMsMediaId());
        if (entity.getCloudTrackId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, entity.getCloudTrackId());
        }

        if (entity.getPakId() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, entity.getPakId());
        }

        supportSQLiteStatement.bindLong(4, entity.getPlaybackCount());

        ContentsTypeConverter converter = converters.__contentsTypeConverter;
        // The static converter turns the entity's contents type into its stored text; a null
        // result is bound as SQL NULL.
        String contentsType = ContentsTypeConverter.toDatabaseValue(entity.getContentsType());
        if (contentsType == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, contentsType);
        }

        // update_date is the sixth and last placeholder.
        supportSQLiteStatement.bindLong(6, entity.getUpdateDate());
    }
}
