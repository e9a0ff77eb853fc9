/*
 * Branches are checked in order, so a LocalPak is labelled as PAK even when its album reading
 * contains "RMKT".
 */
package jp.zenraren.android.player.model

val Music.musicSourceName: String
    get() = when {
        this is LocalPak -> "ZenraRen_PAK"
        this is LocalMusic && this.albumReading.contains("RMKT") -> "murket"
        this is LocalMusic && this.albumReading.isNotEmpty() -> "アラカルト"
        else -> "ローカル"
    }
