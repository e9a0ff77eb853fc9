/*
 * Splits a LyricLine into sub-lines with String.split-style limit rules: limit 0 drops trailing
 * empty parts, a positive limit caps the number of parts, and a negative limit keeps everything.
 * split handles a single-character separator by scanning with indexOfChar. splitByPattern falls
 * back to a regex Matcher when split returns null.
 */
package com.valvotia.android.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringSplitter {
  /**
   * Splits on a single literal character without a regex; returns null if the
   * separator is not such a character.
   */
  public static LyricLine[] split(final String s, final LyricLine lyricLine, final int limit) {
    final int length = s.length();
    if (length == 0) {
      return null;
    }
    char char1 = s.charAt(0);
    if (length != 1 || "".indexOf(char1) != -1) {
      if (length != 2 || char1 != '\\') {
        return null;
      }
      char1 = s.charAt(1);
      if ("".indexOf(char1) == -1) {
        return null;
      }
    }
    if (lyricLine.isEmpty()) {
      return new LyricLine[] {LyricLine.EMPTY};
    }
    int count = 0;
    int offset = 0;
    // The first pass only counts separators and stops once count reaches limit - 1, so the last
    // part keeps the rest. For example, "a\nb\nc" with limit 2 gives count 1 and the parts "a" and
    // "b\nc".
    while (count + 1 != limit) {
      final int found = lyricLine.indexOfChar(char1, offset);
      if (found == -1) {
        break;
      }
      offset = found + 1;
      count++;
    }
    int last = lyricLine.length();
    if (limit == 0 && offset == last) {
      // A line made only of separators, split with limit 0, gives no parts at all.
      if (count == last) {
        return LyricLine.EMPTY_ARRAY;
      }
      // drop trailing empty parts
      do {
        last--;
      } while (lyricLine.charAt(last - 1) == char1);
      // count shrinks by the number of trailing separators cut off. For example, "a\n\n" gives
      // count 2, then last 1 and count 0, leaving the single part "a".
      count -= lyricLine.length() - last;
    }
    final LyricLine[] array = new LyricLine[count + 1];
    int startIndex = 0;
    for (int i = 0; i != count; i++) {
      final int endIndex = lyricLine.indexOfChar(char1, startIndex);
      array[i] = lyricLine.subLine(startIndex, endIndex);
      startIndex = endIndex + 1;
    }
    array[count] = lyricLine.subLine(startIndex, last);
    return array;
  }

  /**
   * Adds the text after the last match. If the last match ended the line, limit 0 removes trailing
   * empty parts, while any other limit appends one empty part.
   */
  private static LyricLine[] finishSplit(final List<LyricLine> list,
      final LyricLine str, final int offset, final int limit) {
    LyricLine lyricLine;
    int i;
    if (offset < str.length()) {
      lyricLine = str.subLineFrom(offset);
      list.add(lyricLine);
    } else if (limit == 0) {
      for (i = list.size() - 1; i >= 0 && list.get(i).isEmpty(); --i) {
        list.remove(i);
      }
    } else {
      lyricLine = str.subLine(str.length(), str.length());
      list.add(lyricLine);
    }
    return list.toArray(new LyricLine[list.size()]);
  }

  public static LyricLine[] splitByPattern(final Pattern pattern, final String s,
      final LyricLine lyricLine, final int limit) {
    final LyricLine[] split = split(s, lyricLine, limit);
    if (split != null) {
      return split;
    }
    if (lyricLine.isEmpty()) {
      return new LyricLine[] {LyricLine.EMPTY};
    }
    final ArrayList<LyricLine> list = new ArrayList<LyricLine>();
    final Matcher matcher = pattern.matcher(lyricLine);
    int offset = 0;
    // Matching stops once limit - 1 parts exist, so the remainder becomes the last part.
    while (list.size() + 1 != limit && matcher.find()) {
      list.add(lyricLine.subLine(offset, matcher.start()));
      offset = matcher.end();
    }
    return finishSplit(list, lyricLine, offset, limit);
  }
}
