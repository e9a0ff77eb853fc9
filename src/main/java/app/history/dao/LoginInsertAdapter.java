/*
 * Binds a LoginEntity into an INSERT OR REPLACE on the login table, so Room can insert single
 * entities or lists with one compiled statement.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.LoginEntity;

public final class LoginInsertAdapter extends EntityInsertionAdapter<LoginEntity> {
    public LoginInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // A new row that clashes with a stored one on a key replaces it, so saving a login again
        // overwrites the stored values instead of failing.
        return "INSERT OR REPLACE INTO `login` (`service_id`,`session_key`,`login`,`account_id`,`mail_address`,`update_date`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, LoginEntity loginEntity) {
        LoginEntity entity = loginEntity;
        supportSQLiteStatement.bindLong(1 , entity.getServiceId());
        // session_key, account_id and mail_address may be null and are bound as SQL NULL; the
        // readers in LoginDaoImpl map them back to null with isNull.
        if (entity.getSessionKey() == null) {
            supportSQLiteStatement.bindNull(2 );
        } else {
            supportSQLiteStatement.bindString(2 , entity.getSessionKey());
        }
        supportSQLiteStatement.bindLong(3 , entity.getLogin());
        if (entity.getAccountId() == null) {
            supportSQLiteStatement.bindNull(4 );
        } else {
            supportSQLiteStatement.bindString(4 , entity.getAccountId());
        }
        if (entity.getMailAddress() == null) {
            supportSQLiteStatement.bindNull(5 );
        } else {
            supportSQLiteStatement.bindString(5 , entity.getMailAddress());
        }
        // update_date is bound last as a long, at index 6 to match the sixth column.
        supportSQLiteStatement.bindLong(6 , entity.getUpdateDate());
    }
}
