package media

/**
 * What the cast player's owner answers to the [CastPlayerController]: whether a cast session is
 * up, and a jump to a queue item on the cast device.
 */
interface CastPlayerCallback {
    fun isCastSessionAvailable(): Boolean

    fun skipToQueueItem(queueIndex: Long)
}
