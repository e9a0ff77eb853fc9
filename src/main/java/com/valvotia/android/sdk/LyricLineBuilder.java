/*
 * Builds a LyricLine incrementally: each append adds a word to the text and a syllable covering
 * exactly its characters. Syllable times are clamped so they never fall before the previous
 * syllable's end, unless pending is set. build() wraps the current text, syllables and line start
 * time, and can be called again after further appends.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "unused", "UnusedReturnValue"})
public class LyricLineBuilder implements CharSequence {
    // Counts consecutive empty words; the first empty word is kept and the rest are dropped until
    // a non-empty word resets the count to 0.
    private int emptyRun = 0;
    private boolean pending = false;
    private Marker currentMarker = LyricLineBuilder.MARKER_FIRST;

    public static final Marker MARKER_FIRST = new Marker() {
    };

    public static final Marker MARKER_SECOND = new Marker() {
    };

    public static final Marker MARKER_THIRD = new Marker() {
    };

    @NonNull private final ArrayList<LyricLine.Syllable> syllables = new ArrayList<>();
    @NonNull private final StringBuilder text = new StringBuilder();
    private int lineStart = 0;

    // End time of the last syllable, or 0 when pending is set or nothing has been added yet, so
    // setting pending turns off the clamping in append.
    private int getLastEnd() {
        return !pending && syllables.size() > 0 ? syllables.get(syllables.size() - 1).endTime : 0;
    }

    @Nullable public LyricLine.Syllable getLastSyllable() {
        return syllables.size() > 0 ? syllables.get(syllables.size() - 1) : null;
    }

    @NonNull public LyricLine build() {
        return new LyricLine(lineStart, text.toString(), syllables);
    }

    @NonNull public LyricLineBuilder setLineStart(int lineStart) {
        this.lineStart = lineStart;
        return this;
    }

    @NonNull public LyricLineBuilder append(String word, int startTime, int endTime) {
        if (word == null) return this;

        if (word.isEmpty()) {
            /* Only the first of consecutive empty words is kept. */
            if (emptyRun++ > 0) return this;
        } else {
            emptyRun = 0;
        }

        int startIndex = text.length();
        // Example: the last syllable ends at 1200 and the word spans 1000..1500, so the new
        // syllable is timed 1200..1500.
        int subTime = getLastEnd();

        /* Times never go back before the end of the previous syllable. */
        syllables.add(new LyricLine.Syllable(
                startIndex,
                startIndex + word.length(),
                Math.max(startTime, subTime),
                Math.max(endTime, subTime)
        ));
        text.append(word);
        return this;
    }

    @NonNull public LyricLineBuilder setPending(boolean pending) {
        this.pending = pending;
        return this;
    }

    public LyricLineBuilder togglePending() {
        return setPending(!pending);
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text.toString();
    }

    // Marker has no members; the three MARKER constants are distinct anonymous instances told
    // apart by identity.
    public interface Marker {
    }
}
