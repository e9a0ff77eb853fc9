// Stand-in for the ExoPlayer cast extension (not served on Maven Central): lets the code run with
// no cast device present.
package com.google.android.exoplayer2.ext.cast

interface SessionAvailabilityListener {
    fun onCastSessionAvailable()

    fun onCastSessionUnavailable()
}
