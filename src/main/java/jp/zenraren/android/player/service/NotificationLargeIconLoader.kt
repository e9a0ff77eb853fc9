package jp.zenraren.android.player.service

import android.graphics.Bitmap
import android.net.Uri

import app.sortkey.BitmapLoader

import com.google.android.exoplayer2.ui.PlayerNotificationManager

class NotificationLargeIconLoader(
    private val service: PlayerService,
    private val uri: Uri,
    private val target: PlayerNotificationManager.BitmapCallback,
    private val holder: LargeIconHolder,
) {

    suspend fun run() {
        // A null result ends the job early, so nothing is posted and the holder keeps its previous
        // bitmap.
        val bitmap: Bitmap = BitmapLoader.loadImage(service.applicationContext, uri, 216, 216) ?: return
        // Hands the loaded icon to the notification manager, which posts it for this notification.
        target.onBitmap(bitmap)
        // Stored only after the message has been sent.
        holder.bitmap = bitmap
    }
}
