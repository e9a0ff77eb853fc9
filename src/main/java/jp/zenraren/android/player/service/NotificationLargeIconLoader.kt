package jp.zenraren.android.player.service

import android.graphics.Bitmap
import android.net.Uri

import app.sortkey.BitmapLoader

import h2.g_2

class NotificationLargeIconLoader(
    private val service: PlayerService,
    private val uri: Uri,
    private val target: g_2.a_2,
    private val holder: LargeIconHolder,
) {

    suspend fun run() {
        // A null result ends the job early, so nothing is posted and the holder keeps its previous
        // bitmap.
        val bitmap: Bitmap = BitmapLoader.load(service.applicationContext, uri, 216, 216) ?: return
        // Posts the loaded icon to the notification manager's handler for this notification
        target.`this$0`.f.obtainMessage(1, target.a, -1, bitmap).sendToTarget()
        // Stored only after the message has been sent.
        holder.bitmap = bitmap
    }
}
