/*
 * Shared Room statement deleting local_artist rows whose artist_name equals the single argument;
 * bind the name at index 1.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLocalArtistByNameStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM local_artist WHERE artist_name=?";
    }

    public DeleteLocalArtistByNameStatement(RoomDatabase database) {
        super(database);
    }
}
