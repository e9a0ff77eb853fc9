/*
 * Shows and edits the audio equalizer owned by PlayerService. onViewCreated binds the layout and
 * then binds to the service. Once connected, the service's Equalizer supplies the band setup, a
 * preset list made of the equalizer's presets plus a trailing "User" entry, and band levels
 * restored from JSON kept in settings. Band changes come back through onBandLevelChanged, which
 * saves the level, sends an "equalizer_set_band_level" media session command and, for user moves,
 * selects "User" through setSelectedPreset. The view works in offsets from the lowest band level,
 * while commands carry absolute levels.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import timber.log.Timber
import app.ui.adapter.PresetListAdapter
import app.ui.adapter.SingleItemAdapter
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.media.audiofx.Equalizer
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentEqualizerBinding
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.Preset
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.view.EqualizerView
import jp.zenraren.android.player.ui.viewmodel.EqualizerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import org.json.JSONObject
import app.domain.PlayerSettingsProvider
import app.player.session.CommandResultLogger
import app.ui.callbacks.EqualizerBackClick
import app.ui.callbacks.EqualizerFragmentBase
import app.ui.callbacks.EqualizerPresetHandler
import app.di3.autoCleared
import app.viewmodel.PresetViewModel
import app.viewmodel.PresetViewModelFactory

@AndroidEntryPoint
class EqualizerFragment : EqualizerFragmentBase(R.layout.fragment_equalizer), EqualizerView.BandListener {

    @Inject
    lateinit var appSettingsRepository: PlayerSettingsProvider
    @Inject
    lateinit var itemPresetViewModelFactory: PresetViewModel.PresetViewModelFactoryProvider

    /**
     * Assigned in onViewCreated; the connection callback and the band and preset callbacks write
     * to it, so they depend on the view existing.
     */
    private var binding by autoCleared<FragmentEqualizerBinding>()

    private val equalizerViewModel by viewModels<EqualizerViewModel>()

    private val playerViewModel by viewModels<PlayerViewModel>()

    /**
     * Both fields are set only in onServiceConnected and stay null before that, so
     * onBandLevelChanged does nothing until the service is connected.
     */
    var playerService: PlayerService? = null
    var equalizer: Equalizer? = null

    var presetAdapter: PresetListAdapter? = null
    /**
     * Band levels parsed from settings when the service connects.
     */
    private var presetJson: JSONObject? = null
    /**
     * Order matches equalizer preset numbers, so a list index doubles as the preset number; "User"
     * sits one past the last one.
     */
    private val presets = mutableListOf<Preset>()

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            Timber.tag("PlayerLog").d("PlayerService onServiceConnected")

            // The binder is cast to the service's LocalBinder, so the service object is used
            // directly in this process.
            playerService = (iBinder as PlayerService.LocalBinder).getService()
            playerService?.player?.exoPlayer

            equalizer = playerService?.player?.equalizer?.also { equalizer ->
                val numberOfBands = equalizer.numberOfBands

                // maxEqualizerEffect is the width of the level range: a range of -1500..1500 gives
                // min -1500 and max 3000, so the view moves between 0 and 3000. A null range falls
                // back to 0.
                val minEqualizerEffect = equalizer.bandLevelRange?.get(0) ?: 0
                val maxEqualizerEffect = (equalizer.bandLevelRange?.get(1) ?: 0) - minEqualizerEffect

                val bands = (0 until numberOfBands).map {
                    // getCenterFreq reports milliHertz, so dividing by 1000 gives Hz: 60000
                    // becomes 60.
                    equalizer.getCenterFreq(it.toShort()) / 1000
                }

                bands.forEach {
                    Timber.d("Center frequency: $it Hz")
                }

                // Bands and maximum are set before setupBands, which builds the sliders from them.
                binding.equalizerView.apply {
                    setBands(bands)
                    setMax(maxEqualizerEffect)
                    setBandListener(this@EqualizerFragment)
                    setupBands()
                }

                val listAdapter = PresetListAdapter(this@EqualizerFragment)
                presetAdapter = listAdapter

                // Preset rows come first and the single extra item follows them in one list.
                val concatAdapter = ConcatAdapter(
                    listAdapter,
                    SingleItemAdapter(viewLifecycleOwner, playerViewModel)
                )
                binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(requireActivity().applicationContext)
                    isNestedScrollingEnabled = true
                    adapter = concatAdapter
                }

                // Cleared first so a second connection does not duplicate entries. With 5
                // equalizer presets, indices 0..4 hold their names and "User" lands at index 5.
                presets.apply {
                    clear()
                    addAll(
                        (0..equalizer.numberOfPresets.toInt() - 1).map {
                            Preset(name = equalizer.getPresetName(it.toShort()))
                        }
                    )
                    add(Preset("User"))
                }

                // The stored name is compared with each preset name to mark the selected row.
                val settingsPreset = appSettingsRepository.settingsRepository.getQualityName()
                val presetViewModels = presets.mapIndexed { index: Int, preset: Preset ->
                    val isEnableItem = equalizerViewModel.enabled.value ?: false
                    val isSelectedItem = settingsPreset == preset.name
                    val itemViewModel = itemPresetViewModelFactory.let {
                        PresetViewModelFactory(it, isEnableItem, isSelectedItem, preset)
                    }
                    // Each view model is keyed by preset name, so presets with the same name share
                    // one instance and a null name uses the empty key.
                    ViewModelProvider(this@EqualizerFragment, itemViewModel).get(
                        preset.name.orEmpty(),
                        PresetViewModel::class.java
                    ).also {
                        // Preset events are sent to EqualizerPresetHandler together with the row's
                        // index in presets.
                        it.presetEventLive.observe(
                            viewLifecycleOwner,
                            EventObserver(
                                EqualizerPresetHandler(
                                    this@EqualizerFragment, index
                                )
                            )
                        )
                    }
                }.also {
                    // The adapter gets the view models in the same order as presets.
                    presetAdapter?.apply {
                        viewModels = it
                        notifyDataSetChanged()
                    }
                }

                val settingsJson = appSettingsRepository.settingsRepository.getStoredId()
                // The stored JSON maps a band index string to a level relative to the lowest band
                // level; nothing stored reads as "".
                presetJson = if (settingsJson.isNotEmpty()) {
                    JSONObject(settingsJson)
                } else {
                    JSONObject()
                }
                (0 until equalizer.numberOfBands).forEach { band ->
                    if (presetJson?.has(band.toString())!!) {
                        // Stored levels are relative to the lowest band level
                        val level = presetJson?.getString(band.toString())?.toInt()
                        val minLevel = equalizer.bandLevelRange?.get(0)
                        // Adds the lowest level back to get the absolute level: a stored 1500 with
                        // a minimum of -1500 sends 0 to the service.
                        val levelValue = level?.plus(minLevel!!)
                        Log.d(TAG, "Cached value => band: $band, level: $levelValue")
                        val bandId = band.toShort()
                        val bandLevel = levelValue!!.toShort()
                        // Each restored band is applied through its own media session command, not
                        // by writing to the Equalizer directly.
                        playerService?.also { service ->
                            val bundle = Bundle()
                            bundle.putShort("equalizer_band_id", bandId)
                            bundle.putShort("equalizer_band_level", bandLevel)
                            service.mediaSessionConnection.sendCommand(
                                CommandResultLogger("equalizer_set_band_level"),
                                "equalizer_set_band_level",
                                bundle
                            )
                        }
                        // The view gets the relative value, matching the offsets it uses for its
                        // range.
                        binding.equalizerView.setBandLevel(band.toInt(), level)
                    }
                }
            }
        }

        // Only logs; playerService and equalizer keep their old references.
        override fun onServiceDisconnected(name: ComponentName) {
            Timber.tag("PlayerLog").d("PlayerService onServiceDisconnected")
        }
    }

    //Equalizer listener
    override fun onBandLevelChanged(bandId: Int, level: Int, fromUser: Boolean) {
        equalizer?.also { eq ->
            val bandLevel = (eq.bandLevelRange?.get(0)!! + level).toShort()
            Log.d(TAG, "bandId: $bandId, bandLevel: $bandLevel, fromUser: $fromUser ")
            val settingsRepository = appSettingsRepository.settingsRepository
            // The whole JSON is read, updated and written back, so saved levels for other bands
            // are kept. The key is the band index and the value is the relative level.
            val storedJson = settingsRepository.getStoredId()
            val json = if (storedJson.isNotEmpty()) JSONObject(storedJson) else JSONObject()
            json.put(bandId.toString(), level)
            settingsRepository.setStoredId(json.toString())
            playerService?.also { service ->
                val bundle = Bundle()
                bundle.putShort("equalizer_band_id", bandId.toShort())
                bundle.putShort("equalizer_band_level", bandLevel)
                service.mediaSessionConnection.sendCommand(
                    CommandResultLogger("equalizer_set_band_level"),
                    "equalizer_set_band_level",
                    bundle
                )
            }
            // Only user moves switch the selection to "User"; calls with fromUser false keep the
            // current preset.
            if (fromUser) {
                // Matches "User" ignoring case and takes the first hit, which is the appended
                // entry unless an equalizer preset has the same name.
                val selectedPresetIndex = presets.indexOf(
                    presets.filter { it.name.equals("User", false) }[0]
                )
                val selectedPreset = presets.filter { it.name.equals("User", false) }[0]
                equalizer?.also {
                    setSelectedPreset(it, selectedPresetIndex, selectedPreset)
                }
            }
        }
    }

    /**
     * Does nothing when the stored preset name already equals this preset's name. Otherwise it
     * stores the name. A real equalizer preset (index below numberOfPresets) is applied through
     * the "equalizer_use_preset" command. The "User" index only moves the list selection. With 5
     * presets, index 3 sends the command and index 5 only updates the adapter.
     */
    fun setSelectedPreset(equalizer: Equalizer, index: Int, preset: Preset) {
        val currentPreset = appSettingsRepository.settingsRepository.getQualityName()
        if (currentPreset != preset.name) {
            preset.name?.also {
                appSettingsRepository.settingsRepository.setPresetName(it)
            }
            equalizer.also { eq ->
                val numberOfPresets = eq.numberOfPresets
                Timber.d("setSelectedPreset => presets: $numberOfPresets, position: $index")
                if (index < numberOfPresets) {
                    playerService?.also { playerService ->
                        val bundle = Bundle()
                        bundle.putShort("equalizer_preset_position", index.toShort())
                        playerService.mediaSessionConnection.sendCommand(
                            { _, _ ->
                                val numberOfBands = eq.numberOfBands
                                val minLevel = eq.bandLevelRange?.get(0)
                                (0 until numberOfBands).forEach { band ->
                                    val getLevel = eq.getBandLevel(band.toShort()) - minLevel!!
                                    Timber.d("setSelectedPreset => band: $band, level: $getLevel")
                                    binding.equalizerView.setBandLevel(band, getLevel)
                                }
                            },
                            "equalizer_use_preset",
                            bundle
                        )
                    }
                } else {
                    // "User" has no equalizer preset number, so the band levels stay as they are
                    // and only the list highlight changes.
                    presetAdapter?.setSelectedIndex(index)
                }
            }
        }
    }

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * unbindService throws if the connection was never bound; the exception is logged so the view
     * can still be torn down.
     */
    override fun onDestroyView() {
        try {
            requireContext().unbindService(serviceConnection)
        } catch (e: Exception) {
            Timber.e(e)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the view already inflated from the layout passed to the base constructor.
        binding = DataBindingUtil.bind<FragmentEqualizerBinding>(view)!!.apply {
            lifecycleOwner = viewLifecycleOwner
            optionsLayout.apply {
                viewModel = equalizerViewModel
                toolbar.setNavigationOnClickListener(EqualizerBackClick(this@EqualizerFragment))
            }
        }
        // The observer has an empty body; it subscribes to enabled for the view's lifetime without
        // acting on changes.
        equalizerViewModel.enabled.observe(viewLifecycleOwner) { }
        // Binding to the service comes after the layout binding is set, because onServiceConnected
        // writes into the views.
        val serviceIntent = Intent(requireContext(), PlayerService::class.java).apply {
            action = "jp.zenraren.android.player.RUN"
        }
        requireContext().bindService(
            serviceIntent, serviceConnection,
            513
        )
    }

    companion object {
        private const val TAG = "EqualizerFragment"
    }

}
