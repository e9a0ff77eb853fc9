/*
 * Immutable start–end pair for lyrics timing with value equality. Both factories return the shared
 * EMPTY instance for a 0–0 range, while the public constructor always creates a new object; equals
 * treats the two alike.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;

/**
 * <h2>TimeRange class</h2>
 * タイミングの開始時刻と終了時刻を表すクラス。
 */
public final class TimeRange {
    static final TimeRange EMPTY = new TimeRange(0, 0);
    public final int start;
    public final int end;
    private final int hash;

    public TimeRange(int start, int end) {
        this.start = start;
        this.end = end;
        // Integer.hashCode returns the int itself, so (1, 2) hashes to 31 + 2 = 33; it is computed
        // once because both fields are final.
        this.hash = 31 * Integer.hashCode(start) + Integer.hashCode(end);
    }

    public static TimeRange fromRange(@NonNull LyricLine line) {
        final LyricLine.Syllable first = line.getFirstSyllable();
        final LyricLine.Syllable last = line.getLastSyllable();
        // A missing first or last syllable counts as 0. For example, no first syllable and a last
        // one ending at 1500 gives (0, 1500).
        int start = first == null ? 0 : first.startTime;
        int end = last == null ? 0 : last.endTime;
        if (start == 0 && end == 0) {
            return EMPTY;
        }
        return new TimeRange(start, end);
    }
    public static TimeRange of(int start, int end) {
        if (start == 0 && end == 0) {
            return EMPTY;
        }
        return new TimeRange(start, end);
    }

    public boolean contains(int time) {
        // Both ends are inclusive, so (100, 200) contains both 100 and 200.
        return start <= time && time <= end;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeRange range = (TimeRange) o;

        if (start != range.start) return false;
        return end == range.end;
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
