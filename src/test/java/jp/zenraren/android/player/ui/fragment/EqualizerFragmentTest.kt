package jp.zenraren.android.player.ui.fragment

import android.media.audiofx.AudioEffect
import android.media.audiofx.Equalizer
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.PresetViewModel
import jp.zenraren.android.player.model.Preset
import jp.zenraren.android.player.ui.view.EqualizerView
import jp.zenraren.android.player.ui.viewmodel.EqualizerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class EqualizerFragmentTest {
    private val screens = PlayerScreens()
    private val fragment = EqualizerFragment()

    @After
    fun tearDown() = screens.close()

    private fun open() {
        screens.host(
            fragment,
            mapOf(
                EqualizerViewModel::class.java to { EqualizerViewModel(screens.settings) },
                PlayerViewModel::class.java to { screens.playerViewModel() },
            ),
        ) {
            it.appSettingsRepository = screens.settings
            it.itemPresetViewModelFactory = object : PresetViewModel.PresetViewModelFactoryProvider {
                override fun create(shuffle: Boolean, repeat: Boolean, preset: Preset) = PresetViewModel(shuffle, repeat, preset)
            }
        }
        // The screen binds to the player service and fills its bands and presets once connected.
        screens.runUntil { fragment.presetAdapter?.viewModels?.isNotEmpty() == true }
    }

    private fun list() = (fragment.requireView() as ViewGroup).getChildAt(2) as RecyclerView

    private fun bandLevels(): List<Int> {
        val view = (fragment.requireView() as ViewGroup).getChildAt(1) as EqualizerView
        return (0 until view.childCount).map { ((view.getChildAt(it) as LinearLayout).getChildAt(0) as SeekBar).progress }
    }

    /**
     * The host's equalizer as a device gives it: Robolectric's has five bands and no presets, so
     * the test device also reports a level range and three named presets, and each band a level
     * and its centre frequency (in milliHertz).
     */
    private fun deviceEqualizer(): Equalizer {
        val equalizer = screens.service.player.equalizer!!
        val setParameter = AudioEffect::class.java.getMethod("setParameter", IntArray::class.java, ShortArray::class.java)
        setParameter.invoke(equalizer, intArrayOf(1), shortArrayOf(-1500, 1500))
        setParameter.invoke(equalizer, intArrayOf(7), shortArrayOf(3))
        // The names are read once, when the equalizer is made.
        Equalizer::class.java.getDeclaredField("mNumPresets").apply { isAccessible = true }.setInt(equalizer, 3)
        Equalizer::class.java.getDeclaredField("mPresetNames").apply { isAccessible = true }
            .set(equalizer, arrayOf("Normal", "Classical", "Dance"))
        (0 until equalizer.numberOfBands).forEach { equalizer.setBandLevel(it.toShort(), (it * 100 - 1500).toShort()) }
        val setIntParameter = AudioEffect::class.java.getMethod("setParameter", IntArray::class.java, IntArray::class.java)
        listOf(60_000, 230_000, 910_000, 3_600_000, 14_000_000).forEachIndexed { band, frequency -> setIntParameter.invoke(equalizer, intArrayOf(3, band), intArrayOf(frequency)) }
        return equalizer
    }

    @Test
    fun tappingAPresetAppliesItThroughThePlayerAndShowsItsBands() {
        val equalizer = deviceEqualizer()
        open()
        assertEquals(4, fragment.presetAdapter!!.viewModels.size)
        screens.runUntil { list().findViewHolderForAdapterPosition(1) != null }

        list().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The command reaches the session on its looper.
        shadowOf(Looper.getMainLooper()).idle()
        screens.runUntil { equalizer.currentPreset.toInt() == 1 }

        assertEquals(1, equalizer.currentPreset.toInt())
        assertEquals("Classical", screens.preferences.getQualityName())
        // The bands show each level above the lowest one once the player answers.
        screens.runUntil { bandLevels() == listOf(0, 100, 200, 300, 400) }
        assertEquals(listOf(0, 100, 200, 300, 400), bandLevels())
        // Only the tapped row shows as selected.
        assertEquals(listOf(false, true, false, false), fragment.presetAdapter!!.viewModels.map { it.autoPlay.value })
    }

    @Test
    fun movingABandByHandSetsItOnThePlayerAndSelectsTheUserPreset() {
        val equalizer = deviceEqualizer()
        open()

        fragment.onBandLevelChanged(1, 1200, true)
        screens.runUntil { equalizer.getBandLevel(1) == (-300).toShort() }

        assertEquals((-300).toShort(), equalizer.getBandLevel(1))
        assertEquals("User", screens.preferences.getQualityName())
        assertEquals(true, fragment.presetAdapter!!.viewModels[3].autoPlay.value)
        // The band's level above the lowest is kept for the next time the screen opens.
        assertEquals(1200, org.json.JSONObject(screens.preferences.getStoredId()).getInt("1"))
    }

    @Test
    fun eachBandIsLabelledWithItsCentreFrequency() {
        deviceEqualizer()
        open()

        val view = (fragment.requireView() as ViewGroup).getChildAt(1) as EqualizerView
        val labels = (0 until view.childCount).map { ((view.getChildAt(it) as LinearLayout).getChildAt(1) as TextView).text.toString() }
        assertEquals(listOf("60Hz", "230Hz", "910Hz", "3.6kHz", "14kHz"), labels)
    }
}
