/*
 * Holds one lyric line as immutable text with a start time and a list of karaoke syllables, and
 * exposes the text through CharSequence. subLine, subLineFrom and split produce new lines, handing
 * the syllables to LyricsUtils.rescaleSpans or the whole line to StringSplitter. Syllable pairs a
 * character span of the text (as the builder fills it, startIndex up to the exclusive endIndex)
 * with a start and end time. Equality for both types compares every field.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

@SuppressWarnings({"WeakerAccess", "SameParameterValue", "unused"})
public class LyricLine implements CharSequence {
    // Shared empty line: start time 0, no text and no syllables, so isEmpty() is true for it.
    public static final LyricLine EMPTY = new LyricLine(0, "", Collections.<Syllable>emptyList());
    public static final LyricLine[] EMPTY_ARRAY = new LyricLine[0];

    private final int startTime;
    @NonNull private final String text;
    @NonNull private final List<Syllable> karaokeList;

    public LyricLine(int startTime, @NonNull String text, @NonNull List<Syllable> karaokeList) {
        Preconditions.requireNonNull(text, "text characters must not be null");
        Preconditions.requireNonNull(karaokeList, "karaoke list must not be null");

        this.startTime = startTime;
        this.text = text;
        // The unmodifiable view blocks changes made through this line, but it is not a copy, so
        // later changes to the caller's list still show through.
        this.karaokeList = Collections.unmodifiableList(karaokeList);
    }

    @NonNull
    public List<Syllable> getKaraokeList() {
        return karaokeList;
    }

    public int getStartTime() {
        return startTime;
    }

    public String substring(int start, int end) {
        return text.substring(start, end);
    }

    // Checks the range against the text length before slicing. The slice keeps the original start
    // time, and rescaleSpans gets the old syllables, the full length and the slice bounds with
    // offset 0.
    @NonNull
    public LyricLine subLine(int start, int end) {
        Preconditions.checkBounds(start, end, text.length());
        String subText = substring(start, end);
        ArrayList<Syllable> karaoke = LyricsUtils.rescaleSpans(karaokeList, text.length(), start, end, 0);
        return new LyricLine(startTime, subText, karaoke);
    }

    // Slices to the end of the text, e.g. start 3 on a 10-character line gives subLine(3, 10).
    @NonNull
    public LyricLine subLineFrom(int start) {
        return subLine(start, length());
    }

    // The regex is compiled on every call and passed to StringSplitter together with its source
    // string and this line.
    public LyricLine[] split(@NonNull String regex, int limit) {
        return StringSplitter.splitByPattern(Pattern.compile(regex), regex, this, limit);
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    public boolean isEmpty() {
        return text.length() == 0;
    }

    public int indexOfChar(int ch, int fromIndex) {
        return text.indexOf(ch, fromIndex);
    }

    // Returns null rather than throwing when the line has no syllables; getLastSyllable behaves
    // the same way.
    @Nullable
    public Syllable getFirstSyllable() {
        return karaokeList.isEmpty() ? null : karaokeList.get(0);
    }

    @Nullable
    public Syllable getLastSyllable() {
        return karaokeList.isEmpty() ? null : karaokeList.get(karaokeList.size() - 1);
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
    @NonNull
    public String toString() {
        return text;
    }

    // Part of the symmetric equality pattern: equals asks the other object's canEqual, so a
    // subclass that overrides it can refuse to equal a plain LyricLine.
    public boolean canEqual(Object other) {
        return other instanceof LyricLine;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LyricLine)) return false;
        LyricLine other = (LyricLine) o;
        if (!other.canEqual(this)) return false;
        if (getStartTime() != other.getStartTime()) return false;
        String thisText = this.text;
        String otherText = other.text;
        if (thisText == null ? otherText != null : !thisText.equals(otherText)) return false;
        List<Syllable> thisKaraoke = getKaraokeList();
        List<Syllable> otherKaraoke = other.getKaraokeList();
        if (thisKaraoke == null ? otherKaraoke != null : !thisKaraoke.equals(otherKaraoke)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes start time, text and syllable list with factor 59; for start time 0 the first step
        // gives 59, then 59*59 plus the text hash.
        int result = getStartTime() + 59;
        String thisText = this.text;
        result = result * 59 + (thisText == null ? 43 : thisText.hashCode());
        List<Syllable> thisKaraoke = getKaraokeList();
        return result * 59 + (thisKaraoke != null ? thisKaraoke.hashCode() : 43);
    }

    // Immutable value for one karaoke span, with character positions into the line text and start
    // and end times.
    public static class Syllable {
        /**
         * The exclusive end position of this element.
         */
        public final int startIndex, endIndex;

        public final int startTime, endTime;

        public Syllable(int startIndex, int endIndex, int startTime, int endTime) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public boolean canEqual(Object other) {
            return other instanceof Syllable;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Syllable)) return false;
            Syllable other = (Syllable) o;
            if (!other.canEqual(this)) return false;
            if (startIndex != other.startIndex) return false;
            if (endIndex != other.endIndex) return false;
            if (startTime != other.startTime) return false;
            return endTime == other.endTime;
        }

        @Override
        public int hashCode() {
            // Example: (0, 1, 0, 0) gives (59*59+1)*59*59 = 3482*59*59 = 12120842.
            return (((startIndex + 59) * 59 + endIndex) * 59 + startTime) * 59 + endTime;
        }

        @Override
        public String toString() {
            // Prints the four fields in declaration order, e.g. (0,4,1000,1500).
            return String.format("(%d,%d,%d,%d)", startIndex, endIndex, startTime, endTime);
        }
    }
}
