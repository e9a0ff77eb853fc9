/*
 * Click handler for one row of the video quality list. It maps the row index to an AudioQuality,
 * stores that as the video quality through the settings repository, and then publishes the same
 * value to the view model's quality.
 */
package jp.zenraren.android.player.ui.fragment

import app.preferences.AudioQuality

class VideoQualitySelected(
    val fragment: VideoQualityFragment,
    val qualityIndex: Int
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // Index 0 is high, 1 is normal and 2 is low; any other index, such as -1 or 3, falls back
        // to normal.
        val quality = when (qualityIndex) {
            0 -> AudioQuality.QUALITY_HIGH
            1 -> AudioQuality.QUALITY_NORMAL
            2 -> AudioQuality.QUALITY_LOW
            else -> AudioQuality.QUALITY_NORMAL
        }
        val settingsUseCase = viewModel.settingsUseCase
        val selected = when (quality) {
            AudioQuality.QUALITY_HIGH -> {
                settingsUseCase.settingsRepository.setVideoQuality(
                    AudioQuality.QUALITY_HIGH
                )
                AudioQuality.QUALITY_HIGH
            }
            AudioQuality.QUALITY_LOW -> {
                settingsUseCase.settingsRepository.setVideoQuality(
                    AudioQuality.QUALITY_LOW
                )
                AudioQuality.QUALITY_LOW
            }
            AudioQuality.QUALITY_NORMAL -> {
                settingsUseCase.settingsRepository.setVideoQuality(
                    AudioQuality.QUALITY_NORMAL
                )
                AudioQuality.QUALITY_NORMAL
            }
        }
        // Set only after the repository call returns, using the same quality that was stored.
        viewModel.quality.value = selected
    }
}
