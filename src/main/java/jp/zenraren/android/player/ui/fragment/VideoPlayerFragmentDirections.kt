/*
 * Holds the navigation action from the video player to the lyrics destination, which carries one
 * boolean argument. The action object supplies the action id and builds a new Bundle of its
 * arguments each time they are read. Its equality, hash and text form depend only on isVideo.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.zenraren.android.player.R

class VideoPlayerFragmentDirections private constructor() {
    class ActionVideoPlayerFragmentToLyricsFragment(
      val isVideo: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_video_player_fragment_to_lyrics_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isVideo", this.isVideo)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionVideoPlayerFragmentToLyricsFragment

            if (this.isVideo != other.isVideo) return false

            return true
        }

        override fun hashCode(): Int {
            // Two actions are equal exactly when their isVideo flags match, so hashing the flag to
            // 1 or 0 stays consistent with equals.
            return if (isVideo) 1 else 0
        }

        override fun toString(): String {
            return "ActionVideoPlayerFragmentToLyricsFragment(isVideo=$isVideo)"
        }
    }

    companion object
}
