/*
 * Bridges ViewModelProvider to the assisted PresetViewModel factory, storing the three constructor
 * values it forwards.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Preset

/**
 * ViewModelProvider の ViewModel 生成用クラス
 */
class PresetViewModelFactory(private val assistedFactory: PresetViewModel.PresetViewModelFactoryProvider, private val shuffle: Boolean, val repeat: Boolean, val preset: Preset) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments go in the provider's order; modelClass is ignored.
        return assistedFactory.create(shuffle, repeat, preset) as T
    }
}
