/*
 * Supplies a shared statement that deletes every row of the login table; it has no parameters to
 * bind.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LoginDeleteAllStatement extends SharedSQLiteStatement {
    public LoginDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM login";
    }
}
