/*
 * Wraps ExoPlayer's PlayerNotificationManager for the player service, built once with a fixed
 * notification id and channel. setPlayer attaches or detaches the player the notification follows,
 * and setMediaSessionToken links the notification to the media session. The inner adapter reads
 * the title, subtitle and jacket URI from the MediaDescriptionCompat stored as the current media
 * item's tag. It also builds the tap intent that opens the app and starts the jacket load.
 */
package ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import jp.zenraren.android.player.R
import jp.zenraren.android.player.service.LargeIconHolder
import jp.zenraren.android.player.service.NotificationLargeIconLoader
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import jp.zenraren.android.player.service.PlayerServiceHolder

/**
 * The playback notification of the player service: title, artist and jacket of the current queue
 * item with the transport buttons, posted while a player is set. [listener] keeps the service in
 * the foreground while it shows.
 */
class PlaybackNotificationManager(
    private val context: Context,
    private val iconContext: LargeIconHolder,
    listener: PlayerServiceHolder,
) {
    private val manager: PlayerNotificationManager =
        PlayerNotificationManager.Builder(context, NOTIFICATION_ID, CHANNEL_ID)
            .setChannelNameResourceId(R.string.player_control_channel_title)
            .setChannelDescriptionResourceId(R.string.player_control_channel_description)
            .setSmallIconResourceId(R.drawable.app_icon_48)
            .setMediaDescriptionAdapter(DescriptionAdapter())
            .setNotificationListener(listener)
            .build()

    private val scope = MainScope()

    fun setPlayer(player: Player?) {
        manager.setPlayer(player)
    }

    fun setMediaSessionToken(token: MediaSessionCompat.Token) {
        manager.setMediaSessionToken(token)
    }

    private inner class DescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {

        /**
         * An item whose tag is missing or is not a MediaDescriptionCompat yields null, so the
         * notification falls back to an empty title, no text and no new jacket load.
         */
        private fun description(player: Player): MediaDescriptionCompat? =
            player.currentMediaItem?.localConfiguration?.tag as? MediaDescriptionCompat

        override fun getCurrentContentTitle(player: Player): CharSequence =
            description(player)?.title ?: ""

        override fun getCurrentContentText(player: Player): CharSequence? =
            description(player)?.subtitle

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            // Without a launch intent for this package, the notification has no tap action.
            // NOTIFICATION_ID also serves as the PendingIntent request code, and
            // FLAG_UPDATE_CURRENT replaces the extras of an earlier intent that has the same code.
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            return PendingIntent.getActivity(
                context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }

        /**
         * The jacket last loaded is shown at once; the current item's jacket is read off the main
         * thread and handed on when it is ready.
         */
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            val iconUri = description(player)?.iconUri
            if (iconUri != null) {
                // The loader gets both the holder and the callback. When the item has no icon URI,
                // no load starts, but the held bitmap is still returned below.
                scope.launch { NotificationLargeIconLoader(iconContext.service, iconUri, callback, iconContext).run() }
            }
            return iconContext.bitmap
        }
    }

    companion object {
        const val NOTIFICATION_ID = 100
        const val CHANNEL_ID = "channel_id_player"
    }
}
