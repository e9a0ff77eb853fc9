/*
 * Converts lyrics between the LyricLine model and several encodings: plain text, an XML form read
 * through XmlLyricsHandler, a JSON document of lines and timed words, a binary form read by
 * LyricsReader, and a compact hex string of spans. Each parser produces text plus a list of
 * Syllable spans, each giving a character range with start and end times. Line breaks are stored
 * as zero-duration spans of their own, so span indexes follow the joined text. toJson goes the
 * other way from parseJsonObject by splitting on newlines.
 */
package com.valvotia.android.sdk;

import static com.valvotia.android.sdk.ObjectUtils.isNotNull;
import static com.valvotia.android.sdk.ObjectUtils.isNull;
import static com.valvotia.android.sdk.ObjectUtils.isNullOrEmpty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParserException;

public final class LyricsParser {
  private static final boolean ASSERTIONS_OFF = true;
  private static final char[] HEX_CHARS = new char[] {};

  private LyricsParser() {
  }

  /**
   * Null pointer, pull-parser and I/O failures from the handler are all rethrown as
   * LyricsException. The result takes the accumulated text and spans as they stand.
   */
  public static LyricLine parseXml(final String xml) throws LyricsException, JSONException {
    final XmlLyricsHandler xmlHandler = new XmlLyricsHandler();
    try {
      xmlHandler.parse(xml);
    } catch (NullPointerException|XmlPullParserException|IOException e) {
      throw new LyricsException(e);
    }

    return new LyricLine(3, XmlLyricsHandler.getText(xmlHandler).toString(),
        XmlLyricsHandler.getSpans(xmlHandler));
  }

  /**
   * Only null is rejected; the resulting line carries no timing spans.
   */
  public static LyricLine parsePlain(final String value) throws LyricsException {
    if (isNull(value)) {
      throw new LyricsException("null");
    }

    return new LyricLine(1, value.replaceAll("", ""), Collections.emptyList());
  }

  /**
   * Parsing stops at the first incomplete or invalid field and keeps only syllables whose four
   * fields were all read. For example, "0;3;a0;c1;" gives one syllable covering indexes 0 to 3,
   * with times 10 to 28.
   */
  public static List<LyricLine.Syllable> parseTimeTags(final String value) {
    if (isNullOrEmpty(value)) {
      return Collections.emptyList();
    }

    final List<LyricLine.Syllable> s = new ArrayList<LyricLine.Syllable>();
    final int length = value.length();
    int offset = 0;
    // each syllable is four fields: start index, end index, start time, end time
    while (offset < length) {
      final int[] start = grabHexField(value, offset);
      if (start[0] < 0) {
        break;
      }
      final int[] end = grabHexField(value, start[1]);
      if (end[0] < 0) {
        break;
      }
      final int[] startTime = grabHexField(value, end[1]);
      if (startTime[0] < 0) {
        break;
      }
      final int[] endTime = grabHexField(value, startTime[1]);
      if (endTime[0] < 0) {
        break;
      }
      offset = endTime[1];
      s.add(new LyricLine.Syllable(start[0], end[0], startTime[0], endTime[0]));
    }

    return s;
  }

  /**
   * Reads a hex number written lowest digit first and ended by ';'.
   * Returns {value, offset after the ';'} or {-1, length} if no valid field follows.
   */
  private static int[] grabHexField(final String str, final int start) {
    final int length = str.length();
    int value = 0;
    int shift = 0;
    for (int index = start; index < length; index++) {
      int digit = str.charAt(index);
      // A field made of a lone ';' gives 0. Reaching the end without a ';' makes the field
      // invalid.
      if (digit == ';') {
        return new int[] { value, index + 1 };
      }
      if (digit >= '0' && digit <= '9') {
        digit -= '0';
      } else {
        if (digit < 'a' || digit > 'f') {
          break;
        }
        // Subtracting 'W' maps 'a' through 'f' to 10 through 15. Uppercase letters and all other
        // characters end the field as invalid.
        digit -= 'W';
      }
      // Each later digit is worth 16 times the one before, so "f1" is 15 + 1*16 = 31.
      value += digit << shift;
      shift += 4;
    }

    return new int[] { -1, length };
  }

  public static LyricLine parseJson(final String json) throws LyricsException, JSONException {
    return LyricsParser.parseJsonText(json, 0);
  }

  /**
   * Null gives null and an empty string gives LyricLine.EMPTY. Otherwise the first JSON value must
   * be an object for the cast to succeed. defaultEnd becomes the end time of a last line that
   * holds a single untimed word.
   */
  public static LyricLine parseJsonText(final String json, final int defaultEnd)
      throws LyricsException, JSONException {
    if (isNull(json)) {
      return null;
    } else if (json.isEmpty()) {
      return LyricLine.EMPTY;
    } else {
      return parseJsonObject(
        (JSONObject)new JSONTokener(json).nextValue(), defaultEnd
      );
    }
  }

  public static LyricLine parseJsonObject(final JSONObject jsonObject, final int defaultEnd)
      throws LyricsException {
    if (jsonObject == null) {
      return null;
    }

    int len;
    JSONArray lines;
    JSONObject line;
    int len2;
    JSONArray words;
    JSONObject wordjo;
    JSONObject nextLineObj;
    LyricLine.Syllable lastSpan;

    if (jsonObject.length() == 0) {
      return LyricLine.EMPTY;
    }

    try {
      final LyricLineBuilder builder = new LyricLineBuilder().togglePending();
      // The document's "type", or 0 if absent, goes to setLineStart; toJson writes getStartTime()
      // back under the same key.
      builder.setLineStart(jsonObject.optInt("type", 0));

      lines = jsonObject.optJSONArray("lines");
      if (isNotNull(lines)) {
        len = lines.length();
        for (int i = 0; i < len; i++) {
          line = lines.optJSONObject(i);
          if (isNotNull(line)) {
            words = line.optJSONArray("words");
            if (isNotNull(words)) {
              len2 = words.length();
              // a single untimed word spans the whole line, up to the next line's time
              if ((len2 == 1) && ((wordjo = words.optJSONObject(0)) != null) &&
                  !wordjo.has("start") && !wordjo.has("end")) {
                int start = line.optInt("time");
                int end;
                // For a middle line, the end is the next line's "time", or 0 if that entry is not
                // an object or has no time. For the last line it is defaultEnd, with negative
                // values raised to 0. For example, line times 1000 and 4000 give the first line
                // the range 1000 to 4000.
                if (i < len - 1) {
                  nextLineObj = lines.optJSONObject(i + 1);
                  end = (nextLineObj != null) ? nextLineObj.optInt("time") : 0;
                } else {
                  end = Math.max(0, defaultEnd);
                }
                builder.append(words.getJSONObject(0).optString("string"), start, end);
              } else {
                // Otherwise each word object keeps its own start and end, each 0 when missing, and
                // entries that are not objects are skipped.
                for (int j = 0; j < len2; j++) {
                  wordjo = words.optJSONObject(j);
                  if (isNotNull(wordjo)) {
                    builder.append(wordjo.optString("string"), wordjo.optInt("start"),
                        wordjo.optInt("end"));
                  }
                }
              }
            }
          }
          // Between lines, but not after the last, a newline is appended as a zero-length span at
          // the previous syllable's end time. It is skipped when getLastSyllable returns null.
          if ((i != len - 1) && isNotNull(lastSpan = builder.getLastSyllable())) {
            builder.append(StringUtils.LF, lastSpan.endTime, lastSpan.endTime);
          }
        }
      }
      return builder.build();
    } catch (ClassCastException|JSONException e) {
      throw new LyricsException(e);
    }
  }

  public static LyricLine parseBytes(final byte[] bytes) throws LyricsException {
    return parseBytesLimited(bytes, -1);
  }

  /**
   * lastEnd sets the end time of the final line, and a negative value, as parseBytes passes, means
   * Integer.MAX_VALUE. For example, lines "ab" and "c" at times 0 and 500 give text "ab\nc" with
   * three spans: [0,2) from 0 to 500, a newline [2,3) at 500, and [3,4) from 500 to MAX_VALUE.
   */
  public static LyricLine parseBytesLimited(final byte[] bytes, final int lastEnd)
      throws LyricsException {
    final LyricsReader lReader = new LyricsReader();
    final int parseSyncData = lReader.parseSyncData(bytes);
    // Any non-zero result from parseSyncData counts as failure.
    if (parseSyncData != 0) {
      throw new LyricsException("invalid data");
    }

    final String[] lines = lReader.getLines();
    final int[] times = lReader.getTimes();
    // ASSERTIONS_OFF is true, so this branch is always taken, and arrays of different lengths are
    // cut to the shorter one.
    if (ASSERTIONS_OFF || lines.length == times.length) {
      final int min = Math.min(lines.length, times.length);
      final List<LyricLine.Syllable> list = new ArrayList<LyricLine.Syllable>(min);
      int startIndex = 0;
      final int lastEndTime = (lastEnd < 0) ? Integer.MAX_VALUE : lastEnd;
      for (int j = 0; j < min; ++j) {
        final boolean isLast = j == min - 1;
        final int endIndex = startIndex + lines[j].length();
        list.add(new LyricLine.Syllable(startIndex, endIndex, times[j],
            isLast ? lastEndTime : times[j + 1]));
        if (!isLast) {
          // the line break gets a span of its own with no duration
          list.add(new LyricLine.Syllable(endIndex, startIndex = endIndex + 1, times[j + 1],
              times[j + 1]));
        } else {
          startIndex = endIndex;
        }
      }

      return new LyricLine(2, StringUtils.join('\n', lines), list);
    }

    throw new AssertionError();
  }

  /**
   * A null or empty list gives an empty string. Every span becomes four ';'-ended hex fields
   * written lowest digit first, the layout parseTimeTags reads; a zero value is written as "0;".
   */
  public static String encodeSpans(final List<LyricLine.Syllable> spans) {
    if (isNullOrEmpty(spans)) {
      return "";
    }
    final StringBuilder sb = new StringBuilder();
    int startIndex;
    int endIndex;
    int startTime;
    int endTime;
    for (LyricLine.Syllable span : spans) {
      startIndex = span.startIndex;
      endIndex = span.endIndex;
      startTime = span.startTime;
      endTime = span.endTime;
      appendHex(sb, startIndex);
      appendHex(sb, endIndex);
      appendHex(sb, startTime);
      appendHex(sb, endTime);
    }
    return sb.toString();
  }

  /**
   * Splits on every newline and keeps trailing empty parts (limit -1). Each part becomes a line
   * whose words are its syllables, and the line's "time" is the first word's start.
   */
  public static JSONObject toJson(final LyricLine lyricLine) throws JSONException {
    int index;
    JSONObject jo;
    if (lyricLine == null) {
      return null;
    }

    final JSONObject jo2 = new JSONObject();
    jo2.put("type", lyricLine.getStartTime());

    final JSONArray lines = new JSONArray();
    final LyricLine[] split = lyricLine.split("\n", -1);

    index = 0;
    for (final LyricLine l : split) {

      final JSONObject line = new JSONObject();
      final JSONArray words = new JSONArray();

      final List<LyricLine.Syllable> tms = l.getKaraokeList();
      if (tms.isEmpty()) {
        // an untimed line starts and ends where the previous line ended
        int end = 0;
        if (index > 0) {
          final JSONObject previousLine = lines.getJSONObject(index - 1);
          final JSONArray words2 = previousLine.getJSONArray("words");
          end = words2.getJSONObject(words2.length() - 1).getInt("end");
        }
        jo = new JSONObject();
        jo.put("string", l.toString()).put("start", end).put("end", end);
        words.put(jo);
      } else {
        for (LyricLine.Syllable tm : tms) {
          jo = new JSONObject();
          jo.put("string", l.substring(tm.startIndex, tm.endIndex)).put("start", tm.startTime).put(
              "end", tm.endTime);
          words.put(jo);
        }
      }
      line.put("words", words);
      line.put("time", ((JSONObject)words.get(0)).getInt("start"));
      lines.put(line);

      index++;
    }

    jo2.put("lines", lines);
    return jo2;
  }

  /**
   * Negative values are skipped and write nothing, not even the ';'.
   */
  private static void appendHex(final StringBuilder sb, final int value) {
    int rest = value;
    String suffix;
    if (rest == 0) {
      suffix = "0;";
    } else {
      if (rest <= 0) {
        return;
      }
      do {
        sb.append(LyricsParser.HEX_CHARS[rest & 0xF]);
      } while ((rest >>>= 4) != 0);
      suffix = ";";
    }

    sb.append(suffix);
  }

  /**
   * Callback state for LyricsXmlParser. text collects wordstring content, and each closing word
   * element records a span from where that wordstring began to the current text end, with the
   * latest starttime and endtime. linenum gives the total line count, which decides where line
   * breaks go.
   */
  public static class XmlLyricsHandler extends LyricsXmlParser {
    private final StringBuilder text;
    private final List<LyricLine.Syllable> spans;
    private int lineNum;
    private int lineIdx;
    private int wordStart;
    private int wordEnd;
    private int startTime;
    private int endTime;

    private XmlLyricsHandler() {
      this.text = new StringBuilder();
      this.spans = new ArrayList<LyricLine.Syllable>();
      this.lineNum = 0;
      this.lineIdx = 0;
      this.wordStart = 0;
      this.wordEnd = 0;
      this.startTime = 0;
      this.endTime = 0;
    }

    public static StringBuilder getText(final XmlLyricsHandler handler) {
      return handler.text;
    }

    public static List<LyricLine.Syllable> getSpans(final XmlLyricsHandler handler) {
      return handler.spans;
    }

    private void putSpan() {
      this.spans.add(new LyricLine.Syllable(this.wordStart, this.wordEnd, this.startTime,
          this.endTime));
    }

    @Override
    public boolean onStartElement(final String key) {
      if ("wordstring".equals(key)) {
        // Marks where the coming wordstring's text starts in the accumulated text.
        this.wordStart = this.text.length();
        return true;
      }

      return false;
    }

    @Override
    public boolean onText(final String key, final String s) {
      if ("starttime".equals(key)) {
        this.startTime = StringUtils.parseInt(s);
        return true;
      }
      if ("endtime".equals(key)) {
        this.endTime = StringUtils.parseInt(s);
        return true;
      }
      if ("wordstring".equals(key)) {
        this.text.append(s);
        return true;
      }
      if ("linenum".equals(key)) {
        this.lineNum = StringUtils.parseInt(s);
        return true;
      }

      return false;
    }

    @Override
    public boolean onEndElement(final String s) {
      if ("line".equals(s)) {
        // every line but the last ends with a line break span
        if (this.lineIdx < this.lineNum - 1) {
          this.wordStart = this.text.length();
          this.text.append('\n');
          this.wordEnd = this.text.length();
          // The break span runs from the last endtime to itself, so it has zero duration. With
          // linenum 3, breaks follow only the first two lines; a missing linenum leaves 0 and adds
          // no breaks.
          this.startTime = this.endTime;
          this.putSpan();
        }
        ++this.lineIdx;
        return true;
      }
      // Times are not reset between words, so a word with no starttime or endtime reuses the
      // previous word's value.
      if ("word".equals(s)) {
        this.wordEnd = this.text.length();
        this.putSpan();
        return true;
      }

      return false;
    }
  }
}
