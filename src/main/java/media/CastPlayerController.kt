package media

/**
 * App-wide holder of the current [CastPlayerCallback]: the cast player view model registers
 * itself here and clears it when it is cleared. One instance for the app (singleton binding).
 */
class CastPlayerController {
    var callback: CastPlayerCallback? = null

    /** Whether the player screens show the cast button: PlayerActivity sets it from its start extra. */
    var isCastButtonVisible: Boolean = false
}
