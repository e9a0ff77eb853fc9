// Stand-in for ExoPlayer's FLAC extension (com.google.android.exoplayer:extension-flac is not
// served). The extension's native decoder cannot be loaded here, so it answers as the extension does
// on a device where its native library is missing.
package com.google.android.exoplayer2.ext.flac

object FlacLibrary {
    @JvmStatic
    fun isAvailable(): Boolean = false
}
