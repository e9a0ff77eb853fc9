package app.repository

import jp.zenraren.android.player.model.AppNoticeImpl
import jp.zenraren.android.player.model.Result

/**
 * The app's notices from the server and the time, in seconds, up to which the user has read them.
 */
interface AppNoticesRepository {
    suspend fun getAppNotices(): Result<List<AppNoticeImpl>>

    fun getLastAppNoticeReadableTime(): Long

    fun saveAppNoticeReadableTime(time: Long)
}
