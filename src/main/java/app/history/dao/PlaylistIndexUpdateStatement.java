package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PlaylistIndexUpdateStatement extends SharedSQLiteStatement {
    public PlaylistIndexUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Sets playlist_index on the my_playlist row with a given _id; bind the new index first,
        // then the _id.
        return "UPDATE my_playlist SET playlist_index=? WHERE _id=?";
    }
}
