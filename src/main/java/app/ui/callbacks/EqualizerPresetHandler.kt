/*
 * Applies a tapped equalizer preset. It clears autoPlay on every preset item and marks the preset
 * at the index fixed at construction as selected. It then hands the preset to the fragment, but
 * only if an equalizer exists, and with no adapter only the equalizer step can run.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.Preset
import jp.zenraren.android.player.ui.fragment.EqualizerFragment

internal class EqualizerPresetHandler(
    private val fragment: EqualizerFragment,
    private val index: Int
) : Function1<Preset, Unit> {
    
    override fun invoke(preset: Preset) {
        fragment.presetAdapter?.let { adapter ->
            for (presetViewModel in adapter.viewModels) {
                presetViewModel.autoPlay.value = false
            }
        }
        fragment.presetAdapter?.setSelectedIndex(index)
        fragment.equalizer?.let { equalizer ->
            fragment.setSelectedPreset(equalizer, index, preset)
        }
    }
}
