package jp.zenraren.android.player.ui.activity

import android.media.AudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The host's audio output, as Robolectric's with one mend: Robolectric's track counts every byte
 * written as played at once, so the player ran through minutes of a track within a second and
 * ended it, or stalled buffering, before a test's tap. Here the track plays what was written at
 * its sample rate in real time, as a device's speaker does: from play(), held by pause(), and
 * from the start again after flush().
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrackShadow : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var head = 0L
    /** System.nanoTime() up to which [head] counts; 0 while the track does not play. */
    private var playedUntil = 0L

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val written = super.getPlaybackHeadPosition().toLong()
        val rate = track.sampleRate
        if (playedUntil == 0L || rate <= 0) return minOf(head, written).toInt()
        val now = System.nanoTime()
        val due = head + (now - playedUntil) * rate / NANOS
        if (due >= written) {
            head = written
            playedUntil = now
        } else {
            playedUntil += (due - head) * NANOS / rate
            head = due
        }
        return head.toInt()
    }

    @Implementation
    override fun play() {
        super.play()
        if (playedUntil == 0L) playedUntil = System.nanoTime()
    }

    @Implementation
    protected fun native_pause() {
        getPlaybackHeadPosition()
        playedUntil = 0L
    }

    @Implementation
    override fun flush() {
        super.flush()
        head = 0L
        if (playedUntil != 0L) playedUntil = System.nanoTime()
    }

    private companion object {
        const val NANOS = 1_000_000_000L
    }
}
