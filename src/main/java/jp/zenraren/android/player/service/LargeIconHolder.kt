/*
 * Keeps the bitmap NotificationLargeIconLoader last loaded; null before any load succeeds.
 */
package jp.zenraren.android.player.service

import android.graphics.Bitmap

class LargeIconHolder(val service: PlayerService) {

    var bitmap: Bitmap? = null
}
