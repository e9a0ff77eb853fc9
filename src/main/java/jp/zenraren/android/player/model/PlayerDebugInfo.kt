package jp.zenraren.android.player.model

/**
 * Debug information
 *
 * @property enabledSoftwareDecoder Use software decoder
 * @property mimeType Type in MIME format of the content
 * @property audioDecoderName Name of the audio decoder to use
 * @property videoDecoderName Name of the video decoder to use
 */
data class PlayerDebugInfo(
    internal val enabledSoftwareDecoder: Boolean,
    internal val mimeType: String,
    internal val audioDecoderName: String,
    internal val videoDecoderName: String
)
