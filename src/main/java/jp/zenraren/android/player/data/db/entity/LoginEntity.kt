/*
 * Holds login state as rows of the login table. There is at most one row per service_id.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "login")
data class LoginEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "service_id")
    val serviceId: Long,
    @ColumnInfo(name = "session_key")
    val sessionKey: String,
    @ColumnInfo(name = "login")
    val login: Long,
    @ColumnInfo(name = "account_id")
    val accountId: String,
    @ColumnInfo(name = "mail_address")
    val mailAddress: String,
    @ColumnInfo(name = "update_date")
    val updateDate: Long
) {
    /**
     * Empty, but it gives extension functions a LoginEntity.Companion receiver.
     */
    companion object
}
