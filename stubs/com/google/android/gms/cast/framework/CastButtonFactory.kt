// Stand-in for the Google Cast framework's CastButtonFactory: the real one points a
// MediaRouteButton at the cast devices on the network; with no cast device the button is left
// with no routes to offer.
package com.google.android.gms.cast.framework

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton

object CastButtonFactory {
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, mediaRouteButton: MediaRouteButton) = Unit
}
