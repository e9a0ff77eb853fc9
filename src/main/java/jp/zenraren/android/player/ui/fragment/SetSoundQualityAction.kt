/*
 * Maps a selection index to a SoundQuality, with any index other than 0 giving normal. It saves
 * the choice through the fragment's settings repository, then sets the view model's quality value.
 */
package jp.zenraren.android.player.ui.fragment

import app.preferences.SoundQuality

class SetSoundQualityAction(
    val fragment: SoundQualityFragment,
    val qualityIndex: Int
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // 0: 高音質、それ以外: 標準音質
        val soundQuality = when (qualityIndex) {
            0 -> SoundQuality.QUALITY_HIGH
            1 -> SoundQuality.QUALITY_NORMAL
            else -> SoundQuality.QUALITY_NORMAL
        }
        viewModel.settingsUseCase.settingsRepository.setQualityLevel(soundQuality)
        viewModel.quality.value = soundQuality
    }
}
