/*
 * Holds a preset plus shuffle and auto-play flags as writable LiveData seeded from constructor
 * arguments, and an empty preset event holder; instances come from PresetViewModelFactoryProvider.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Preset

class PresetViewModel(shuffle: Boolean, repeat: Boolean, preset: Preset) : ViewModel() {
    private val presetLive = MutableLiveData(preset)
    val preset: MutableLiveData<Preset> = presetLive

    /**
     * Starts empty; nothing in this class sets it.
     */
    private val presetEvent: MutableLiveData<Event<Preset>> = MutableLiveData()
    val presetEventLive: MutableLiveData<Event<Preset>> = presetEvent

    /**
     * Seeded from the repeat argument.
     */
    private val autoPlayLive: MutableLiveData<Boolean> = MutableLiveData(repeat)
    val autoPlay: MutableLiveData<Boolean> = autoPlayLive

    private val shuffleLive: MutableLiveData<Boolean> = MutableLiveData(shuffle)
    val shuffle: MutableLiveData<Boolean> = shuffleLive


    interface PresetViewModelFactoryProvider {
        fun create(shuffle: Boolean, repeat: Boolean, preset: Preset): PresetViewModel
    }

    companion object
}
