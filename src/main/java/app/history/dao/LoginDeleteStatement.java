/*
 * Supplies a shared DELETE that removes the login rows whose service_id equals the one bound
 * parameter, as used by deleteByServiceId.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LoginDeleteStatement extends SharedSQLiteStatement {
    public LoginDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM login WHERE service_id=?";
    }
}
