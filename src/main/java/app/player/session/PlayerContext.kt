/*
 * Holds the application together with a player that stays null until something assigns it.
 */
package app.player.session

import app.di3.InjectingApplication
import com.google.android.exoplayer2.Player

class PlayerContext(val applicationContext: InjectingApplication) {
    var player: Player? = null
}
