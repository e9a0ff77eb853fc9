/*
 * Shared Room statement that rewrites name, reading, sort key and album artist of local_album
 * rows. Arguments 1 to 4 are the new values and argument 5 is the ms_album_id.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateLocalAlbumStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE local_album SET album_name=?, album_reading=?, sort_key=?, album_artist_name=? WHERE ms_album_id=?";
    }

    public UpdateLocalAlbumStatement(RoomDatabase database) {
        super(database);
    }
}
