package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An object containing the information on the lyrics of a song, including the timing information
 * synced to the progress of the song.
 *
 * @see #getLineTime(int)
 * @see #getLines(Lyrics.Script)
 */
public final class Lyrics {
    /**
     * Display order for listScripts(). It differs from the declaration order of Script.
     */
    private static final Script[] scriptOrder = new Script[]{
            Script.ROMANIZATION,
            Script.ORIGINAL,
            Script.TRANSLATION
    };

    /**
     * Type of the lyrics, that may be {@link #TEXT} if not synced to the song progress; {@link
     * #LINE} if synced with the precision of lines; {@link #WORD} if synced with the precision of
     * words; or {@link #UNSPECIFIED} if unknown.
     */
    public enum Type {
        /**
         * UNSPECIFIED and TEXT are not animatable and have durationMs -1. LINE suggests an update
         * every 100 ms and WORD every 10 ms.
         */
        UNSPECIFIED(-1, false, -1),
        /**
         * Text lyrics. The lyrics are not synced with the song progress in any form.
         */
        TEXT(1, false, -1),
        /**
         * Timed lyrics. All lines has its start and end time information.
         */
        LINE(2, true, 100),
        /**
         * Timed lyrics. All words has its start and end time information.
         */
        WORD(3, true, 10);

        /**
         * Integer value of this type as used in the API.
         */
        public final int value;

        /**
         * {@code true} if the lyrics type can be animated.
         */
        public final boolean isAnimatable;

        /**
         * The recommended milliseconds of the update resolution, or {@code -1} if not animatable.
         */
        final long durationMs;

        Type(int value, boolean isAnimatable, long durationMs) {
            this.value = value;
            this.isAnimatable = isAnimatable;
            this.durationMs = durationMs;
        }

        @NonNull
        public static Type from(int value) {
            // Unknown API values map to UNSPECIFIED instead of throwing.
            switch (value) {
                case 1:
                    return TEXT;
                case 2:
                    return LINE;
                case 3:
                    return WORD;
                default:
                    return UNSPECIFIED;
            }
        }

        @NonNull
        public static Type from(@Nullable String value) {
            // Whatever parseIntOrDefault yields goes through from(int), and the -1 default maps to
            // UNSPECIFIED.
            return from(StringUtils.parseIntOrDefault(value, -1));
        }
    }

    public enum Script {
        ORIGINAL, TRANSLATION, ROMANIZATION
    }

    @NonNull
    private final Song song;

    public static final class ScriptLines {
        @NonNull
        final Type type;

        @NonNull
        final LyricLine[] lines;

        final boolean synced;

        final int delay;

        public ScriptLines(@NonNull Type type, @NonNull LyricLine[] lines, boolean synced, int delay) {
            this.type = type;
            this.lines = lines;
            this.synced = synced;
            this.delay = delay;
        }

        @Nullable
        public static ScriptLines parse(@Nullable LyricLine lyricLine) {
            // Both null input and a type that maps to UNSPECIFIED give null, which fromSong treats
            // as an absent script.
            if (lyricLine == null) {
                return null;
            }

            Type lyricsType = Type.from(lyricLine.getStartTime());
            if (lyricsType.equals(Type.UNSPECIFIED)) {
                return null;
            }

            LyricLine[] parsedLines = lyricLine.split(StringUtils.LF, -1);
            boolean synced = LyricsUtils2.isEmptyLyrics(lyricLine);
            int delay = LyricsUtils2.findLastLineIndex(lyricLine);
            return new ScriptLines(lyricsType, parsedLines, synced, delay);
        }

    }

    /**
     * Always holds ORIGINAL, because fromSong is the only caller of the constructor and returns
     * null without it. The other scripts are optional.
     */
    @NonNull
    private final Map<Script, ScriptLines> lines3;

    private Lyrics(@NonNull Song song, @NonNull Map<Script, ScriptLines> lines) {
        this.song = song;
        this.lines3 = lines;
    }

    @Nullable
    public ScriptLines getLines(@NonNull Script script) {
        return this.lines3.get(script);
    }

    public int getNumberOfLines() {
        ScriptLines lines = this.getLines(Script.ORIGINAL);
        return lines == null ? 0 : lines.lines.length;
    }

    @NonNull
    public Set<Script> getScripts() {
        // Returns the map's live key set. The map is not wrapped, so removing a key here also
        // removes that script.
        return lines3.keySet();
    }

    @Nullable
    public static Lyrics fromSong(@NonNull Song song) {
        // Without parseable original lines there is no Lyrics at all.
        ScriptLines originalLines = ScriptLines.parse(song.primaryTiming);
        if (originalLines == null) {
            return null;
        }

        // EnumMap iterates keys in Script declaration order, so getScripts() follows ORIGINAL,
        // TRANSLATION, ROMANIZATION rather than scriptOrder.
        Map<Script, ScriptLines> lines = new EnumMap<>(Script.class);
        lines.put(Script.ORIGINAL, originalLines);
        ScriptLines translation = ScriptLines.parse(song.secondaryTiming);
        // A translation is kept only when its line count equals the original's, so line index i
        // means the same line in every stored script. A mismatch is logged and the translation is
        // dropped.
        if (translation != null && translation.lines.length == originalLines.lines.length) {
            lines.put(Script.TRANSLATION, translation);
        } else if (translation != null && translation.lines.length != originalLines.lines.length) {
            AppLogger.debug("translation has %d lines but the original has %d lines",
                    AppLogger.packArgs(translation.lines.length, originalLines.lines.length));
        }
        ScriptLines romanization = ScriptLines.parse(song.tertiaryTiming);
        // Same line count rule as for the translation.
        if (romanization != null && romanization.lines.length == originalLines.lines.length) {
            lines.put(Script.ROMANIZATION, romanization);
        } else if (romanization != null && romanization.lines.length != originalLines.lines.length) {
            AppLogger.debug("romanization has %d lines but the original has %d lines",
                    AppLogger.packArgs(romanization.lines.length, originalLines.lines.length));
        }
        return new Lyrics(song, lines);
    }

    @NonNull
    public Type getType() {
        ScriptLines lines = this.getLines(Script.ORIGINAL);
        return lines == null ? Type.UNSPECIFIED : lines.type;
    }

    @NonNull
    public Type getType(@NonNull Script script) {
        // Scripts that are not stored, including those dropped for a line count mismatch, report
        // UNSPECIFIED.
        if (this.lines3.containsKey(script)) {
            return this.lines3.get(script).type;
        }
        return Type.UNSPECIFIED;
    }

    public boolean hasScript(@NonNull Script script) {
        return this.lines3.containsKey(script);
    }

    /**
     * Returns the song that this lyrics belong to.
     *
     * @return The song that this lyrics belong to.
     */
    @NonNull
    public Song getSong() {
        return song;
    }

    /**
     * Retrieves the time range of the original lyrics at the given line number.
     *
     * @param line Line number of the lyrics to retrieve.
     * @return The time range of the given line, or {@code null} if there is no such line.
     * @see #getNumberOfLines()
     */
    @Nullable
    public TimeRange getLineTime(int line) {
        ScriptLines lines = this.getLines(Script.ORIGINAL);
        // Negative or past-the-end line numbers return null instead of throwing.
        if (lines == null || line < 0 || lines.lines.length <= line) {
            return null;
        }
        return TimeRange.fromRange(lines.lines[line]);
    }

    /**
     * A list of all scripts.
     *
     * @return The list in the order of romanization, original, and translation.
     */
    @NonNull
    public static List<Script> listScripts() {
        // Each call returns a new read-only view, so the shared array behind it cannot be changed
        // through the returned list.
        return Collections.unmodifiableList(Arrays.asList(scriptOrder));
    }
}
