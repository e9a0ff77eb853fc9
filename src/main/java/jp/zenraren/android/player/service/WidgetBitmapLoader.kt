package jp.zenraren.android.player.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import logging.Logger

/**
 * The jacket of the current track for the widget, read from the metadata's art (or album art) URI
 * and scaled to 216x216. Null when there is no URI or it cannot be read.
 */
fun loadWidgetBitmap(context: Context, metadata: MediaMetadataCompat): Bitmap? {
    metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)?.let {
        return Bitmap.createScaledBitmap(it, 216, 216, true)
    }
    val uriString = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
        ?.takeIf { it.isNotEmpty() } ?: return null
    return try {
        val uri = Uri.parse(uriString)
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        Bitmap.createScaledBitmap(bitmap, 216, 216, true)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }
}
