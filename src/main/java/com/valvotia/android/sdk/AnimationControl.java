package com.valvotia.android.sdk;

import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Controls a lyrics animation driven by a media player's position. A type set for a script
 * overrides the default type from getAnimateAs().
 */
public interface AnimationControl {
    /**
     * Both constants are -1, so the value alone does not say which one is meant. Compare against
     * the constant that fits the context.
     */
    int MIN_POSITION = -1;
    int NO_ACTIVE_LINE = -1;

    /**
     * @return The media player control, or {@code null} if none set.
     */
    @Nullable
    MediaController.MediaPlayerControl getMediaPlayerControl();

    /**
     * @param mediaController The media player control.
     * @see #getMediaPlayerControl()
     */
    void setMediaPlayerControl(@Nullable MediaController.MediaPlayerControl mediaController);

    /**
     * @return The lyrics type to animate by default.
     * @see #getAnimateAs(Lyrics.Script)
     */
    @NonNull
    Lyrics.Type getAnimateAs();

    /**
     * Set the lyrics type to animate.
     *
     * @param type The lyrics type to animate.
     */
    void setAnimateAs(@NonNull Lyrics.Type type);

    /**
     * Get the lyrics type to animate by the script.
     *
     * @param script The script of the lyrics.
     * @return The lyrics type of text, line, or word. The returned type may not be an animatable
     * one.
     */
    @NonNull
    Lyrics.Type getAnimateAs(@NonNull Lyrics.Script script);

    /**
     * Set the lyrics type by the script to animate.
     *
     * @param script The script of the lyrics.
     * @param type   The lyrics type to animate.
     */
    void setAnimateAs(@NonNull Lyrics.Script script, @NonNull Lyrics.Type type);

    /**
     * @return {@code true} if the current position is playing.
     */
    boolean isPlaying();

    /**
     * @return An {@link Valvotia.Observable} for the index of the currently active line, which
     * may be {@link #NO_ACTIVE_LINE}.
     * @see Valvotia.Observable
     */
    @NonNull
    Valvotia.Observable<Integer> getActiveLineObservable();

    /**
     * Set the offset of the animation position in milliseconds.
     *
     * @param offset The offset in milliseconds.
     */
    void setPositionOffset(int offset);

    /**
     * @return The animation position offset in milliseconds.
     * @see #setPositionOffset(int)
     */
    int getPositionOffset();

    /**
     * Start the animation.
     */
    void start();

    /**
     * Stop the animation.
     */
    void stop();
}
