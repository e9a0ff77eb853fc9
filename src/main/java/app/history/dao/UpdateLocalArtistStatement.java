/*
 * Shared Room statement that rewrites artist_name, artist_reading and sort_key of local_artist
 * rows. Arguments 1 to 3 are the new values and argument 4 selects rows by ms_artist_id.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateLocalArtistStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE local_artist SET artist_name=?, artist_reading=?, sort_key=? WHERE ms_artist_id=?";
    }

    public UpdateLocalArtistStatement(RoomDatabase database) {
        super(database);
    }
}
