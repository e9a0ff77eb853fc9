package com.valvotia.android.sdk;

import java.util.ArrayList;
import java.util.List;

final class LyricsUtils {

    /**
     * Compare a specified integer with a range.
     *
     * @param begin Range lower limit (included).
     * @param end Range upper limit (excluded).
     * @param x a specified integer
     * @return x is in the range ? 0 : below the range ? 1 : -1
     */
    public static int compareToRange(int begin, int end, int x) {
        if (begin < end) {
            return x < begin ? 1 : (end - 1 < x ? -1 : 0);
        } else {
            return x < begin ? 1 : (begin < x ? -1 : 0);
        }
    }

    /**
     * Find data from an array with binary search.
     *
     * @param list Data array (sorted).
     * @param x Target data.
     * @return The index of where {@code x} is located. Make sure
     * {@code result >= 0} before use.
     */
    public static int binarySearch(List<LyricLine.Syllable> list, int x) {
        if (list.isEmpty()) return -1;

        int low = 0;
        int high = list.size() - 1;
        int mid = -1;
        int cmp = -1;
        while (low <= high) {
            mid = (low + high) >>> 1;
            LyricLine.Syllable t = list.get(mid);
            cmp = -compareToRange(t.startIndex, t.endIndex, x);
            if (cmp > 0) {
                low = mid + 1;
            } else if (cmp == 0) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return -(mid + (cmp >= 0 ? 2 : 1));
    }

    /**
     * Retrieve karaoke syllables of the specified line.
     *
     * @param syllables karaoke syllables of the line
     * @param lineLength length of the line
     * @param begin range lower limit (included)
     * @param end range upper limit (excluded)
     * @param offset offset added to a syllable start-end position
     * @return list of karaoke syllables in the range, extracted and rescaled
     */
    public static ArrayList<LyricLine.Syllable> rescaleSpans(List<LyricLine.Syllable> syllables,
            int lineLength, int begin, int end, int offset) {
        ArrayList<LyricLine.Syllable> ret = new ArrayList<LyricLine.Syllable>();
        for (LyricLine.Syllable span : findSpans(syllables, lineLength, begin, end)) {
            int len = Math.min(end, span.endIndex) - Math.max(begin, span.startIndex);
            int last = offset + (len < 0 ? 0 : len);

            int startTime = span.startTime;
            int endTime = span.endTime;
            int startIndex = span.startIndex;
            int endIndex = span.endIndex;

            if (startIndex < begin && begin < endIndex) {
                startTime += (int) ((long) (begin - startIndex) * (endTime - startTime) / (endIndex - startIndex));
            }
            if (startIndex < end && end < endIndex) {
                endTime = span.startTime + (int) ((long) (end - startIndex) * (endTime - span.startTime) / (endIndex - startIndex));
            }

            if (offset != startIndex || last != span.endIndex ||
                    startTime != span.startTime || endTime != span.endTime) {
                span = new LyricLine.Syllable(offset, last, startTime, endTime);
            }
            offset = last;
            ret.add(span);
        }
        return ret;
    }

    /**
     * Returns the syllables covering the character range from {@code begin} to {@code end}.
     */
    public static List<LyricLine.Syllable> findSpans(List<LyricLine.Syllable> syllables, int lineLength, int begin, int end) {
        Preconditions.checkBounds(begin, end, lineLength);

        int karaokeFrom = binarySearch(syllables, begin);
        int karaokeTo;
        if (end == begin) {
            if (0 <= karaokeFrom) {
                LyricLine.Syllable karaoke = syllables.get(karaokeFrom);
                if (karaoke.startIndex < karaoke.endIndex) {
                    if (0 <= karaokeFrom - 1) {
                        LyricLine.Syllable karaoke1 = syllables.get(--karaokeFrom);
                        if (karaoke1.startIndex != begin || karaoke1.startIndex != karaoke1.endIndex) {
                            karaokeFrom = -1;
                        }
                    } else {
                        karaokeFrom = -1;
                    }
                }
            }
            karaokeTo = karaokeFrom;
        } else {
            if (0 <= karaokeFrom) {
                LyricLine.Syllable karaoke = syllables.get(karaokeFrom);
                if (karaoke.startIndex < karaoke.endIndex && 0 <= karaokeFrom - 1) {
                    LyricLine.Syllable karaoke1 = syllables.get(karaokeFrom - 1);
                    if (karaoke1.startIndex == begin && karaoke1.startIndex == karaoke1.endIndex) {
                        karaokeFrom--;
                    }
                }
            }

            karaokeTo = binarySearch(syllables, end);
            if (0 < karaokeTo) {
                LyricLine.Syllable karaoke = syllables.get(karaokeTo);
                if (karaoke.startIndex <= end && end < karaoke.endIndex &&
                        end <= syllables.get(karaokeTo - 1).endIndex) {
                    karaokeTo--;
                }
            } else if (karaokeTo < -1 && end == lineLength) {
                karaokeTo = syllables.size() - 1;
            }
        }
        if (0 <= karaokeFrom && 0 <= karaokeTo) {
            karaokeTo++;
            try {
                return syllables.subList(karaokeFrom, karaokeTo);
            } catch(IndexOutOfBoundsException e) {
                throw new IndexOutOfBoundsException(String.format("charBegin=%d, charEnd=%d, karaokeFrom=%d, karaokeTo=%d\n%s", begin, end, karaokeFrom, karaokeTo, syllables));
            } catch(IllegalArgumentException e) {
                throw new IllegalArgumentException(String.format("charBegin=%d, charEnd=%d, karaokeFrom=%d, karaokeTo=%d\n%s", begin, end, karaokeFrom, karaokeTo, syllables));
            }
        }
        return new ArrayList<LyricLine.Syllable>(0);
    }
}
