/*
 * Static helpers for the lyrics code: binary searches that find which syllable or line covers a
 * time, timing checks on a single line, and Base64 lyric decoding dispatched by type. It also
 * holds a fixed-position string extractor, RTL checks, and one main-thread Handler kept in a
 * nested holder class.
 */
package com.valvotia.android.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

final class LyricsUtils2 {

    static final int[] EMPTY_INT_ARRAY = new int[0];
    // placeholder key bytes
    private static final byte[] xorKey = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * When min exceeds max, min wins, e.g. clamp(5, 10, 0) returns 10.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Returns 1 when value lies before the range, -1 after it and 0 inside it. When min < max the
     * end is exclusive, so for 100 to 200 the value 200 gives -1. Otherwise only value == min
     * matches.
     */
    private static int compareToRange(int min, int max, int value) {
        if (min < max) {
            return value < min ? 1 : (max - 1 < value ? -1 : 0);
        } else {
            return value < min ? 1 : (min < value ? -1 : 0);
        }
    }

    /**
     * The comparison is negated so that a positive midVal means the value lies after the probed
     * syllable and the search moves right.
     */
    public static int binarySearchLine(List<LyricLine.Syllable> list, int value) {
        if (list.isEmpty()) {
            return -1;
        }

        int lo = 0;
        int hi = list.size() - 1;
        int mid = 0;
        int midVal = -1;
        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            final LyricLine.Syllable syllable = list.get(mid);
            midVal = -compareToRange(syllable.startTime, syllable.endTime, value);

            if (midVal > 0) {
                lo = mid + 1;
            } else if (midVal < 0) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }

        // A miss returns -(insertion point) - 1, like Arrays.binarySearch. Example: with syllables
        // [0,100) and [100,200), the value 250 probes 0 and then 1, both before it, and returns
        // -3, which encodes insertion point 2. An empty list also returns -1.
        return -mid - (midVal >= 0 ? 2 : 1);
    }

    /**
     * Scans from the end for the last syllable with any non-zero start or end time and passes its
     * startIndex to StringUtils.countChar with '\n'. Returns -1 when no syllable has timing,
     * including an empty list.
     */
    @IntRange(from = -1)
    public static int findLastLineIndex(@NonNull LyricLine line) {
        final List<LyricLine.Syllable> syllables = line.getKaraokeList();
        int i;
        LyricLine.Syllable syllable;
        boolean found = false;
        for (i = syllables.size() - 1; i >= 0; i--) {
            syllable = syllables.get(i);
            found = syllable.startTime > 0 || syllable.endTime > 0;
            if (found) {
                break;
            }
        }

        return found ? StringUtils.countChar(
                line,
                0,
                syllables.get(i).startIndex,
                '\n'
        ) : -1;
    }

    /**
     * Searches only the first times entries, so times must not exceed list.length. Each line spans
     * from its first syllable's start to its last syllable's end. When times is 0, mid stays 0 and
     * the result is -1.
     */
    public static int binarySearchLineArray(@NonNull LyricLine[] list, int times, int value) {
        if (list.length == 0) {
            return -1;
        }

        int lo = 0;
        int hi = times - 1;
        int mid = times;
        int midVal = -1;
        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            final LyricLine line = list[mid];
            midVal = -compareToRange(
                    line.getFirstSyllable().startTime,
                    line.getLastSyllable().endTime,
                    value
            );

            if (midVal > 0) {
                lo = mid + 1;
            } else if (midVal < 0) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return -mid - (midVal >= 0 ? 2 : 1);
    }


    @NonNull
    public static Handler getMainHandler() {
        return MainHandlerHolder.getMainHandler();
    }

    /**
     * TEXT and WORD payloads are decoded as UTF-8 text before parsing, and LINE hands the raw
     * bytes over. Any other type yields null.
     */
    @Nullable
    public static LyricLine decodeLyrics(@NonNull Lyrics.Type type, @NonNull String str) throws LyricsException, JSONException {
        byte[] srcBytes = Base64.decode(str, Base64.DEFAULT);
        switch (type) {
            case TEXT:
                return LyricsParser.parsePlain(new String(srcBytes, Charsets.UTF_8));
            case LINE:
                return LyricsParser.parseBytes(srcBytes);
            case WORD:
                return LyricsParser.parseXml(new String(srcBytes, Charsets.UTF_8));
            default:
                return null;
        }
    }


    @Nullable
    public static LyricLine parseLyrics(@NonNull String str) throws LyricsException, JSONException {

        return LyricsParser.parseJson(str);
    }


    /**
     * Accepts only an 80-character string whose characters at indexes 7 and 15 are '1' and '0';
     * anything else yields null.
     */
    @Nullable
    public static String extractPayload(@Nullable String paramString) {
        if ((paramString == null) || (paramString.length() != 80)) {
            return null;
        }
        if (!"10".equals(paramString.substring(7, 8) + paramString.substring(15, 16))) {
            return null;
        }
        byte[] arrayOfByte = new byte[xorKey.length];

        int i = 0;
        while (i < arrayOfByte.length) {
            // Reads one character at indexes 34, 43, 52, 61, 70 and 79 in turn, so the last read
            // sits at the final index. Each must parse as an integer and is XORed with the
            // matching key byte; a character that does not parse yields null.
            int j = 34 + i * 8 + i;
            try {
                arrayOfByte[i] = ((byte) (xorKey[i] ^ Integer.valueOf(paramString.substring(j, j + 1)).intValue()));

                i += 1;
            } catch (NumberFormatException localNumberFormatException) {
                return null;
            }

        }
        // The result is the characters at indexes 16 and 25 followed by the XORed bytes turned
        // into a String.
        String patchResultStr = paramString.substring(16, 17) + paramString.substring(25, 26) + new String(arrayOfByte);

        return patchResultStr;

    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * RTL is ignored when the app targets an SDK below 17 or lacks FLAG_SUPPORTS_RTL.
     */
    public static boolean shouldIgnoreRtl(@NonNull Context context) {
        final ApplicationInfo app = context.getApplicationInfo();
        return app.targetSdkVersion < 17 || !supportsRtl(app);
    }

    public static boolean supportsRtl(@NonNull ApplicationInfo app) {
        return (app.flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
    }

    public static boolean isRtl(@NonNull View view) {
        return View.LAYOUT_DIRECTION_RTL == view.getLayoutDirection();
    }

    /**
     * A line counts as empty when it has no last syllable or that syllable ends at or before time
     * 0.
     */
    public static boolean isEmptyLyrics(@NonNull LyricLine line) {
        final LyricLine.Syllable syllable = line.getLastSyllable();
        return null == syllable || syllable.endTime <= 0;
    }

    public static boolean postToMainThread(@NonNull Runnable task) {
        return MainHandlerHolder.getMainHandler().post(task);
    }

    /**
     * The Handler is bound to the main looper and created once, when this holder class is first
     * initialised.
     */
    public static final class MainHandlerHolder {
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return mainHandler;
        }
    }
}
