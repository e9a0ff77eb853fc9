/*
 * Navigation arguments for the video list, holding an optional artist name filter that is null
 * when absent.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoListArgs(
    val filterArtistName: String? = null
) : NavArgs {
    override fun toString(): String = "VideoListFragmentArgs(filterArtistName=$filterArtistName)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoListArgs {
            bundle.classLoader = VideoListArgs::class.java.classLoader
            return VideoListArgs(
                if (bundle.containsKey("filterArtistName")) {
                    bundle.getString("filterArtistName")
                } else {
                    null
                }
            )
        }
    }
}
