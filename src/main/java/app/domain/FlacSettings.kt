package app.domain

/**
 * Whether ExoPlayer's FLAC extension decoder could be loaded on this device, as the player service
 * found when it started; false until then.
 */
class FlacSettings {
    var isFlacAvailable = false
        private set

    fun setFlacAvailable(available: Boolean) {
        isFlacAvailable = available
    }
}
