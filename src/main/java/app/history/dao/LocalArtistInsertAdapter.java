/*
 * Maps LocalArtistEntity objects onto an INSERT OR REPLACE into local_artist, filling six
 * placeholders in column order. An id of 0 becomes NULL through nullif, so the database picks the
 * key. Any other id replaces the row stored under it.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.LocalArtistEntity;

public final class LocalArtistInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `local_artist` (`_id`,`ms_artist_id`,`artist_name`,`artist_reading`,`sort_key`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    /**
     * Order is 1 _id, 2 ms_artist_id, 3 name, 4 reading, 5 sort key, 6 update_date. The three
     * strings fall back to bindNull because bindString refuses null.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        LocalArtistEntity localArtistEntity = (LocalArtistEntity) value;
        statement.bindLong(1, localArtistEntity.getId());
        statement.bindLong(2, localArtistEntity.getMsArtistId());
        if (localArtistEntity.getArtistName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, localArtistEntity.getArtistName());
        }
        if (localArtistEntity.getArtistReading() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, localArtistEntity.getArtistReading());
        }
        if (localArtistEntity.getArtistSortKey() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, localArtistEntity.getArtistSortKey());
        }
        statement.bindLong(6, localArtistEntity.getUpdateDate());
    }

    public LocalArtistInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
