package notification

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import jp.zenraren.android.player.R

/**
 * Builds and posts the app's plain notifications on the channels of [NotificationChannelKind],
 * which the application creates at start.
 */
object NotificationHelper {

    /** The id under which [show] posts each kind; a progress notification replaces the last one. */
    private fun idOf(data: NotificationData): Int = when (data) {
        is NotificationData.Progress -> 1
        is NotificationData.NotificationContent -> 2
    }

    fun createNotification(context: Context, data: NotificationData): Notification {
        val builder = NotificationCompat.Builder(context, data.channel.id)
            .setSmallIcon(R.drawable.app_icon_48)
            .setContentTitle(data.title)
            .setContentText(data.text)
        when (data) {
            is NotificationData.Progress -> builder.setOngoing(true).setProgress(0, 0, true)
            is NotificationData.NotificationContent -> builder.setAutoCancel(true)
        }
        return builder.build()
    }

    @SuppressLint("MissingPermission")
    fun show(context: Context, data: NotificationData) {
        NotificationManagerCompat.from(context).notify(idOf(data), createNotification(context, data))
    }
}
