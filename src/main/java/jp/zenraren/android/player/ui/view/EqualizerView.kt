package jp.zenraren.android.player.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * The equalizer's bands side by side: one slider a band, labelled with its centre frequency.
 * Levels run from 0 to [setMax]'s value, relative to the lowest band level; a move is reported to
 * the [BandListener].
 */
class EqualizerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Told each band's new level, and whether the user moved it. */
    interface BandListener {
        fun onBandLevelChanged(bandId: Int, level: Int, fromUser: Boolean)
    }

    private var bands: List<Int> = emptyList()
    private var max = 0
    private var bandListener: BandListener? = null
    private val seekBars = mutableListOf<SeekBar>()

    init {
        orientation = HORIZONTAL
    }

    /** The bands' centre frequencies in Hz. */
    fun setBands(bands: List<Int>) {
        this.bands = bands
    }

    fun setMax(max: Int) {
        this.max = max
    }

    fun setBandListener(listener: BandListener) {
        bandListener = listener
    }

    /** Builds one slider a band, each starting in the middle of the range. */
    fun setupBands() {
        removeAllViews()
        seekBars.clear()
        bands.forEachIndexed { bandId, frequency ->
            val seekBar = SeekBar(context).apply {
                max = this@EqualizerView.max
                progress = this@EqualizerView.max / 2
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        bandListener?.onBandLevelChanged(bandId, progress, fromUser)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

                    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
                })
            }
            seekBars.add(seekBar)
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                addView(seekBar)
                addView(TextView(context).apply {
                    text = if (frequency >= 1000) {
                        if (frequency % 1000 == 0) "${frequency / 1000}kHz" else "${frequency / 1000.0}kHz"
                    } else "${frequency}Hz"
                })
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    /** Shows a band's level; nothing for a band that is not set up or a null level. */
    fun setBandLevel(bandId: Int, level: Int?) {
        if (level != null) {
            seekBars.getOrNull(bandId)?.progress = level
        }
    }
}
