package app.viewmodel

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.duration
import java.util.Locale

/**
 * The contents' length as mm:ss, or hh:mm:ss once it reaches an hour; partial seconds are
 * dropped. Contents without a length (images) give "00:00".
 */
val Contents.durationText: String
    get() {
        val totalSeconds = duration / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
