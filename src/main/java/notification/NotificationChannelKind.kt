package notification

import android.app.NotificationManager
import androidx.annotation.StringRes
import jp.zenraren.android.player.R

/**
 * The notification channels that the application creates at start, one for each kind of
 * notification that NotificationHelper posts.
 */
enum class NotificationChannelKind(
    val id: String,
    @StringRes val nameRes: Int,
    val importance: Int,
    @StringRes val descriptionRes: Int?,
) {
    PROGRESS(
        "channel_id_progress",
        R.string.notification_channel_progress_title,
        NotificationManager.IMPORTANCE_LOW,
        R.string.notification_channel_progress_description,
    ),
    INFORMATION(
        "channel_id_information",
        R.string.notification_channel_information_title,
        NotificationManager.IMPORTANCE_DEFAULT,
        null,
    ),
}
