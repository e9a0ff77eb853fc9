/*
 * Draws one lyric line that may wrap over several text rows, and fills each row with a second
 * color as playback moves through its timed syllables. Text comes from setText, which wraps plain
 * text in one-line Lyrics, or from a Lyrics object picked by index and script. setLyrics, setIndex
 * and setScript each recompute the enabled state, the current LyricLine and its active TimeRange,
 * then request layout. onMeasure calls layoutLines, which breaks the line with a StaticLayout and
 * rebuilds one LineLayout per row. Position updates from an attached Valvotia arrive through
 * weakly held observers, refresh each row's fill and invalidate, and onDraw then paints every row
 * in the text color, the animation color, or both split at the fill edge.
 */
package com.valvotia.android.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvotia.android.sdk.LyricsAnimationControl.AnimationState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Displays a single {@link LyricLine} of lyrics that can change synchronously. The text for this
 * view can be specified either directly by invoking {@link #setText(CharSequence)}, or if
 * there is an attached {@link Valvotia}, by specifying the line's {@linkplain #setIndex(int) index}.
 */
@SuppressWarnings("unused")
public final class LyricsLineView extends AbstractView {

  public static final int AUTO_SIZE_TEXT_TYPE_NONE = 0;
  /**
   * Only this value makes layoutLines replace the paint's text size with a preset size. Any other
   * auto-size type keeps whatever size the paint already has.
   */
  public static final int AUTO_SIZE_TEXT_TYPE_UNIFORM = 1;
  /**
   * Means no line is selected. setText(null) sets it, and updateCurrentLine treats it like any
   * out-of-range index, showing LyricLine.EMPTY.
   */
  public static final int NO_INDEX = -1;

  /**
   * Called from updateActiveLines only when the view goes from inactive to active, not on every
   * position update while it stays active.
   */
  @Nullable
  private OnActiveListener onActiveListener;
  /**
   * Supplies both lyrics and playback state. setValvotia moves the two observers from the previous
   * instance to the new one.
   */
  @Nullable
  private Valvotia valvotia;

  @Nullable
  private Lyrics lyrics;

  /**
   * Result of the last position test against currentRange. updateActiveLines compares it with the
   * new result to fire the listener once, and to clear the fills on the first update after the
   * line leaves its range.
   */
  private boolean active;
  /**
   * Together with visibleInTree, decides in refreshSubscriptions which observers are registered.
   * Its setter calls refreshSubscriptions only when the value actually changes.
   */
  private boolean attachedInTree;
  /**
   * Measured size including padding, stored by onMeasure and returned by the measureMaximum and
   * measureMinimum overrides; 0 until the first measure pass.
   */
  private int maxWidth;
  private int maxHeight;

  /**
   * Vertical translation applied in onDraw, so the block of rows sits at the top, bottom or center
   * of the padded area according to the vertical gravity.
   */
  private int textOffsetY;
  /**
   * Resolved from the color state lists for the current drawable state by updateColors; onDraw
   * paints with these plain ints only.
   */
  @ColorInt
  private int currentTextColor;
  @ColorInt
  private int currentAnimationColor;

  private boolean visibleInTree;

  /**
   * Each observer is created once per view and reused across Valvotia changes, so unregistering
   * removes the same instance that was registered.
   */
  private final Valvotia.Observer<Lyrics> lyricsObserver = new LyricsObserver(this);
  private final Valvotia.Observer<AnimationState> positionObserver = new PositionObserver(this);
  /**
   * One entry per wrapped row of currentLine. It is rebuilt on every measure pass and changed in
   * place by position updates.
   */
  private final ArrayList<LineLayout> lines = new ArrayList<>();

  @IntRange(from = NO_INDEX)
  private int index = NO_INDEX;
  @NonNull
  private Lyrics.Script script = Lyrics.Script.ORIGINAL;
  /**
   * Never null: EMPTY stands in when there are no lyrics or the index is outside the script's
   * lines.
   */
  @NonNull
  private LyricLine currentLine = LyricLine.EMPTY;
  /**
   * A position p counts as active when start <= p < end.
   */
  @NonNull
  private TimeRange currentRange = TimeRange.EMPTY;

  /**
   * When true, the active range runs from this line's first syllable to the next line's first
   * syllable, so the line stays active through the gap before the next one starts.
   */
  private boolean moderateTransition = true;

  /**
   * Smoothed delay in milliseconds from a position update to the frame that drew it. It is kept
   * within 0..50 and added to positions whose timestamp is negative.
   */
  @IntRange(from = 0, to = 50)
  private int latency = 0;

  /**
   * Set by updateActiveLines when it invalidates, and consumed by the next onDraw to measure how
   * long that frame took to arrive.
   */
  private boolean animating = false;
  private long lastFrameTime = 0;

  /**
   * The setters of this style object return whether something changed, and that result decides
   * every relayout and redraw in the setters below.
   */
  @NonNull
  private LyricsTextStyle attributes = new LyricsTextStyle();
  private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Kept separately so applyTypeface can tell whether the skew changed.
   */
  private float textSkewX = 0.f;

  /**
   * Scratch paint for auto-size trials. It is created lazily and reset before reuse, so the real
   * textPaint keeps its size during the search.
   */
  @Nullable
  private TextPaint measurePaint = null;
  /**
   * Counting window: onDraw resets it once more than 1000 ms have passed since the window began.
   */
  private long fpsWindowStart = 0;
  private int frameCount = 0;

  /**
   * Reused for the union of the changed row bounds in updateActiveLines.
   */
  private final Rect dirtyRect = new Rect();

  public LyricsLineView(@NonNull Context context) {
    this(context, null);

  }

  /**
   * Breaks currentLine into rows at contentWidth and returns the layout; onMeasure takes its width
   * and height for sizing. With uniform auto-size, textPaint's size is first set to the chosen
   * preset, so the returned layout and every LineLayout use that size. Every row shares textPaint,
   * and updateFill measures with that shared paint later on.
   */
  @NonNull
  private Layout layoutLines(int contentWidth, int height) {
    Layout layout;

    if (attributes.getAutoSizeTextType() == AUTO_SIZE_TEXT_TYPE_UNIFORM) {
      textPaint.setTextSize(findAutoSizeTextSize(contentWidth, height));
    }
    layout = buildStaticLayout(currentLine, textPaint, contentWidth);

    int lineCount = layout.getLineCount();
    // -1 without a Valvotia, which fails the fillStartIndex > 0 test below.
    int fillStartIndex = valvotia != null ? valvotia.getAnimationControlImpl().getPosition() : -1;
    // Without a Valvotia the mode defaults to 1, which updateFill treats as unfilled.
    int lineDuration = valvotia != null ? valvotia.getAnimationControlImpl()
        .getAnimateAs(script).value : 1;
    // Lines are rebuilt on every measure pass, so their fill is recomputed here. A position of 0
    // or less, or having no Valvotia, leaves every line unfilled until the next position
    // update.
    lines.clear();
    lines.ensureCapacity(lineCount);
    Paint p = textPaint;

    for (int i = 0; i < lineCount; ++i) {
      // The row's text is currentLine.subLine over the layout's character range for that row. Its
      // left and right edges come from the layout, so the alignment is already applied.
      LineLayout lineLayout = new LineLayout(p,
          currentLine.subLine(layout.getLineStart(i), layout.getLineEnd(i)),
          layout.getLineLeft(i),
          layout.getLineTop(i), layout.getLineRight(i), layout.getLineBottom(i),
          layout.getLineBaseline(i));
      // active here is still the result of the last position update, so rows are seeded with a
      // fill only if the view was active then.
      if (fillStartIndex > 0) {
        lineLayout.updateFill(fillStartIndex, active, lineDuration);
      }
      lines.add(lineLayout);
    }
    return layout;
  }

  /**
   * Geometry and fill state of one wrapped row: fixed positions from the StaticLayout, plus
   * filledWidth, the span in pixels from left that onDraw paints in the animation color. bounds
   * holds the horizontal span that changed in the last updateFill; its top and bottom stay fixed
   * at the row's edges.
   */
  public static final class LineLayout {

    @NonNull
    final Paint paint;
    @NonNull
    final LyricLine line;
    @NonNull
    final TimeRange timeRange;
    /**
     * Set from line.getStartTime() and used by updateFill as a mode value. A row gets any fill
     * only when this value and the caller's mode are both 2 or 3.
     */
    final int syllableCount;
    /**
     * True when the row's time range ends at or before 0. Such rows are never filled.
     */
    final boolean untimed;
    /**
     * Width of the whole row text, measured once at construction. filledWidth is compared with it
     * to choose unfilled, partial or full drawing.
     */
    final float fullWidth;
    final float left;
    final int top;
    final float right;
    final int bottom;
    final float baseline;

    /**
     * Pixels from left drawn in the animation color, ranging from 0 to fullWidth.
     */
    float filledWidth;

    final Rect bounds = new Rect();
    /**
     * True when the last updateFill changed filledWidth; it starts true. updateActiveLines only
     * merges the bounds of highlighted rows, and only invalidates if at least one row is
     * highlighted.
     */
    boolean highlighted = true;

    /**
     * The baseline arrives as an int and is stored as a float. Only the top and bottom of bounds
     * are set here; left and right are first set when filledWidth changes.
     */
    public LineLayout(@NonNull Paint paint, @NonNull LyricLine line, float left, int top,
        float right, int bottom, int baseline) {
      this.paint = paint;
      this.line = line;
      this.timeRange = TimeRange.fromRange(line);
      this.syllableCount = line.getStartTime();
      this.untimed = timeRange.end <= 0;
      this.fullWidth = paint.measureText(line, 0, line.length());
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
      this.baseline = baseline;
      this.filledWidth = 0;
      bounds.top = top;
      bounds.bottom = bottom;
    }


    /**
     * Recomputes filledWidth for the playback position newPosition and records the span that
     * changed. durationMs is only compared with 1, 2 and 3. When it and syllableCount are both 3,
     * the fill follows the syllables. When both are in 2..3 and either equals 2, the whole row is
     * filled. Every other case, and any inactive or untimed row, clears the fill.
     */
    public void updateFill(int newPosition, boolean active, int durationMs) {
      // Lines whose kind or animation mode is outside 2..3 are not filled; kind 2 is filled whole.
      float prevFilledWidth = filledWidth;
      if (untimed || !active || syllableCount <= 0 || syllableCount > 3 || durationMs <= 0
          || durationMs > 3 || syllableCount == 1 || durationMs == 1) {
        // Nothing to do here; display normal text.
        filledWidth = 0;
      } else if (syllableCount == 2 || durationMs == 2) {
        // One whole line.
        filledWidth = fullWidth;
      } else if (newPosition < timeRange.start) {
        // Before the row's time range starts, nothing is filled.
        filledWidth = 0;
      } else if (newPosition >= timeRange.end) {
        // At or after the row's end, the whole row is filled.
        filledWidth = fullWidth;
      } else {
        // Partial fill: find the syllable at newPosition, fill all text before it, and add a share
        // of its own width.
        List<LyricLine.Syllable> karaokeList = line.getKaraokeList();
        int size = karaokeList.size();
        // A result in -size..-1 selects syllable -result-1 and fills only up to that syllable's
        // start. A result in 0..size-1 selects that syllable and adds part of its width. Any other
        // result clears the fill.
        int lineIndex = LyricsUtils2.binarySearchLine(karaokeList, newPosition);
        if (-size <= lineIndex && lineIndex <= -1) {
          // For example, a result of -3 selects syllable 2, and the fill stops at that syllable's
          // startIndex, so none of that syllable is highlighted.
          LyricLine.Syllable syllable = karaokeList.get(-lineIndex - 1);
          // startIndex is used as a character offset into this row's text when measuring.
          filledWidth = paint.measureText(line, 0, syllable.startIndex);
        } else if (lineIndex >= 0 && lineIndex <= size - 1) {
          LyricLine.Syllable syllable = karaokeList.get(lineIndex);
          filledWidth = paint.measureText(line, 0, syllable.startIndex);
          float syllableWidth = paint.measureText(line, syllable.startIndex, syllable.endIndex);
          float syllableFraction = 1;
          // The fraction applies only while the syllable is still running and has a nonzero
          // length; once newPosition reaches endTime, or for a zero-length syllable, the whole
          // syllable counts as filled. Example: startTime 1000, endTime 1400, newPosition 1100
          // gives a ratio of 100/400 = 0.25, so a 40 px syllable adds 10 px.
          if (syllable.endTime - newPosition > 0 && syllable.startTime != syllable.endTime) {
            float ratio = (newPosition - syllable.startTime) / (float) (syllable.endTime-syllable.startTime);
            syllableFraction *= ratio;
          }
          filledWidth += syllableWidth * syllableFraction;
        } else {
          // Search result outside of the syllable list.
          filledWidth = 0;
        }
      }

      // Compute the bounds for invalidation, rounding outwards.
      float diff = filledWidth - prevFilledWidth;
      // Any change in either direction marks the row for redraw; growing and shrinking fills both
      // count.
      highlighted = Math.abs(diff) > 0;

      // The changed span runs between the old and new fill edges, floored and ceiled to whole
      // pixels. Example: left 10, fill grows from 20.4 to 35.2, giving bounds 30..46. When the
      // fill does not change, the previous left and right stay as they were.
      if (diff > 0) {
        bounds.left = (int) Math.floor(left + prevFilledWidth);
        bounds.right = (int) Math.ceil(left + filledWidth);
      } else if (diff < 0) {
        bounds.left = (int) Math.floor(left + filledWidth);
        bounds.right = (int) Math.ceil(left + prevFilledWidth);
      }
    }
  }

  /**
   * Picks the largest preset size at which currentLine stays on one row no taller than height at
   * contentWidth. With no presets it returns the paint's current size, and with one preset it
   * returns that preset. The binary search assumes the presets ascend, so that fitting holds for
   * every size up to some point.
   */
  private float findAutoSizeTextSize(int contentWidth, int height) {
    int[] presetSizes = attributes.getAutoSizePresetSizes();
    int size = presetSizes.length;
    switch (size) {
      case 0:
        return getTextSize();
      case 1:
        return presetSizes[0];
    }

    // Use binary search to obtain the size of the text.
    if (measurePaint == null) {
      measurePaint = new TextPaint();
    } else {
      measurePaint.reset();
    }
    // Copies textPaint so trial layouts use the same typeface, spacing and scale as the real one.
    measurePaint.set(textPaint);

    // Example with presets 10, 20, 30 where only 30 fails: mid 1 fits so lo becomes 2; mid 2 fails
    // so hi and mid become 1; the loop ends and 20 is returned. If nothing fits, mid falls to 0,
    // and 10 is returned.
    int lo = 1;
    int hi = size - 1;
    int mid = lo;
    while (lo <= hi) {
      mid = (lo + hi) / 2;
      measurePaint.setTextSize(presetSizes[mid]);
      Layout layout = buildStaticLayout(currentLine, measurePaint, contentWidth);
      if (layout.getLineCount() == 1 && layout.getHeight() <= height) {
        lo = mid + 1;
      } else {
        hi = mid - 1;
        // Moving mid to hi leaves it on the next smaller candidate after a failure, and that is
        // the value returned when the loop ends.
        mid = hi;
      }
    }
    return presetSizes[mid];
  }

  /**
   * Selects currentLine from the lyrics for the script and index, and derives currentRange, which
   * updateActiveLines tests positions against. With moderateTransition, if this line's first
   * syllable starts at 12000 and the next line's at 15500, the range is 12000..15500 whatever this
   * line's own timing is. A missing first syllable on either line gives 0. The last line of a
   * script always uses its own range.
   */
  private void updateCurrentLine() {
    TimeRange updateRange;
    if (lyrics != null) {
      Lyrics.ScriptLines lines = lyrics.getLines(script);
      if (lines != null && 0 <= index && index < lines.lines.length) {
        currentLine = lines.lines[index];
        if (moderateTransition && index < lines.lines.length - 1) {
          LyricLine nextLine = lines.lines[index + 1];
          LyricLine.Syllable currentFirstSyllable = currentLine.getFirstSyllable();
          LyricLine.Syllable nextFirstSyllable = nextLine.getFirstSyllable();
          updateRange = TimeRange.of(
              currentFirstSyllable == null ? 0 : currentFirstSyllable.startTime,
              nextFirstSyllable == null ? 0 : nextFirstSyllable.startTime
          );
        } else {
          updateRange = TimeRange.fromRange(currentLine);
        }
      } else {
        currentLine = LyricLine.EMPTY;
        updateRange = TimeRange.fromRange(currentLine);
      }
    } else {
      currentLine = LyricLine.EMPTY;
      updateRange = TimeRange.fromRange(currentLine);
    }
    currentRange = updateRange;
  }

  /**
   * Resolves both state lists against the current drawable state, with 0 as the default for
   * unmatched states, and invalidates only if either resolved color differs from the cached one.
   */
  private void updateColors() {
    boolean invalidate = false;
    int[] drawableState = getDrawableState();

    int newTextColor = attributes.getTextColor().getColorForState(drawableState, 0);
    if (newTextColor != currentTextColor) {
      currentTextColor = newTextColor;
      invalidate = true;
    }
    int newAnimationColor = attributes.getAnimationColor().getColorForState(drawableState, 0);
    if (newAnimationColor != currentAnimationColor) {
      currentAnimationColor = newAnimationColor;
      invalidate = true;
    }
    if (invalidate) {
      invalidate();
    }
  }

  /**
   * Maps the view's text alignment and layout direction to a layout alignment.
   */
  @NonNull
  private Layout.Alignment getLayoutAlignment() {
    switch (getTextAlignment()) {
      // In gravity mode the horizontal gravity from the style decides the alignment.
      case TEXT_ALIGNMENT_GRAVITY:
        return getLayoutAlignmentFromGravity();
      case TEXT_ALIGNMENT_TEXT_START:
        return Layout.Alignment.ALIGN_NORMAL;
      case TEXT_ALIGNMENT_TEXT_END:
        return Layout.Alignment.ALIGN_OPPOSITE;
      case TEXT_ALIGNMENT_CENTER:
        return Layout.Alignment.ALIGN_CENTER;
      case TEXT_ALIGNMENT_VIEW_START:
        // View start and view end resolve against the layout direction: under RTL, view start maps
        // to ALIGN_OPPOSITE and view end to ALIGN_NORMAL.
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL
            ? Layout.Alignment.ALIGN_OPPOSITE
            : Layout.Alignment.ALIGN_NORMAL;
      case TEXT_ALIGNMENT_VIEW_END:
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL
            ? Layout.Alignment.ALIGN_NORMAL
            : Layout.Alignment.ALIGN_OPPOSITE;
    }
    // Any other alignment value falls back to ALIGN_NORMAL.
    return Layout.Alignment.ALIGN_NORMAL;
  }

  @SuppressLint("RtlHardcoded")
  @NonNull
  private Layout.Alignment getLayoutAlignmentFromGravity() {
    // LEFT and START share ALIGN_NORMAL, and RIGHT and END share ALIGN_OPPOSITE. Any other
    // horizontal value, including fill, gives ALIGN_NORMAL.
    switch (attributes.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
      case Gravity.LEFT:
        return Layout.Alignment.ALIGN_NORMAL;
      case Gravity.RIGHT:
        return Layout.Alignment.ALIGN_OPPOSITE;
      case Gravity.START:
        return Layout.Alignment.ALIGN_NORMAL;
      case Gravity.END:
        return Layout.Alignment.ALIGN_OPPOSITE;
      case Gravity.CENTER_HORIZONTAL:
        return Layout.Alignment.ALIGN_CENTER;
    }
    return Layout.Alignment.ALIGN_NORMAL;
  }

  @Override
  public CharSequence getAccessibilityClassName() {
    return LyricsLineView.class.getName();
  }

  @Override
  public void drawableStateChanged() {
    super.drawableStateChanged();
    // Colors are re-resolved only when one of the lists varies by state; otherwise the cached
    // colors remain valid.
    if (attributes.getTextColor().isStateful() || attributes.getAnimationColor().isStateful()) {
      updateColors();
    }
  }

  /**
   * Returns the animation colors for the different view states.
   *
   * @return The animation colors.
   */
  @NonNull
  public ColorStateList getAnimationColors() {
    return attributes.getAnimationColor();
  }

  /**
   * Returns the user-set maximum text size for {@code LyricsLineView}.
   *
   * @return the maximum text size.
   */
  public int getAutoSizeMaxTextSize() {
    return attributes.getAutoSizeMaxTextSize();
  }

  /**
   * Returns the user-set minimum text size for {@code LyricsLineView}.
   *
   * @return the minimum text size.
   */
  public int getAutoSizeMinTextSize() {
    return attributes.getAutoSizeMinTextSize();
  }

  /**
   * Returns the user-set auto-size step granularity for {@code LyricsLineView}.
   *
   * @return the auto-size step granularity.
   */
  public int getAutoSizeStepGranularity() {
    return attributes.getAutoSizeStepGranularity();
  }

  /**
   * Returns the user-set text sizes {@code LyricsLineView} will use for auto-sizing text.
   *
   * @return the auto-size text sizes available.
   */
  @NonNull
  public int[] getAutoSizeTextAvailableSizes() {
    return attributes.getAutoSizePresetSizes();
  }

  /**
   * Returns the {@code LyricsLineView}'s auto-size text type.
   *
   * @return the auto-size text type.
   */
  public int getAutoSizeTextType() {
    return attributes.getAutoSizeTextType();
  }

  public int getBreakStrategy() {
    return attributes.getBreakStrategy();
  }

  /**
   * Returns the animation color currently used to display the text.
   *
   * @return Returns the animation color currently used to display the text.
   */
  @ColorInt
  public int getCurrentAnimationColor() {
    return currentAnimationColor;
  }

  /**
   * Returns the color used to display the text.
   *
   * @return Returns the color used to display the text.
   */
  @ColorInt
  public int getCurrentTextColor() {
    return currentTextColor;
  }

  @Nullable
  public String getFontFeatureSettings() {
    return textPaint.getFontFeatureSettings();
  }

  @Nullable
  public String getFontVariationSettings() {
    return textPaint.getFontVariationSettings();
  }

  /**
   * Returns the horizontal and vertical alignment of the view.
   *
   * @return the gravity used to align the text.
   */
  public int getGravity() {
    return attributes.getGravity();
  }

  public boolean getIncludeFontPadding() {
    return attributes.isIncludeFontPadding();
  }

  /**
   * Returns the index of the displayed line within the lyrics.
   *
   * @return The line index, or {@link #NO_INDEX}.
   */
  public int getIndex() {
    return index;
  }

  public float getLetterSpacing() {
    return textPaint.getLetterSpacing();
  }

  public float getLineSpacingExtra() {
    return attributes.getLineSpacingAdd();
  }

  public float getLineSpacingMultiplier() {
    return attributes.getLineSpacingMultiplier();
  }

  /**
   * Returns the linked lyrics.
   *
   * @return The lyrics used for animation.  They are used alongside the {@link #script} in order to display the line.
   */
  @Nullable
  public Lyrics getLyrics() {
    return lyrics;
  }

  public boolean getModerateTransition() {
    return moderateTransition;
  }

  @Nullable
  public OnActiveListener getOnActiveListener() {
    return onActiveListener;
  }

  @Nullable
  public Valvotia getValvotia() {
    return valvotia;
  }

  @NonNull
  public Lyrics.Script getScript() {
    return script;
  }

  @ColorInt
  public int getShadowColor() {
    return attributes.getShadowColor();
  }

  public float getShadowDx() {
    return attributes.getShadowDx();
  }

  public float getShadowDy() {
    return attributes.getShadowDy();
  }

  public float getShadowRadius() {
    return attributes.getShadowRadius();
  }

  /**
   * Returns the text that is the current line identified by the configured {@link #index} and
   * {@link #script}.
   *
   * @return Returns the text that is the current line identified by the configured {@link #index}
   * and {@link #script}.
   */
  @Nullable
  public CharSequence getText() {
    if (lyrics == null) {
      return null;
    } else {
      Lyrics.ScriptLines lines = lyrics.getLines(script);
      if (lines != null && 0 <= index && index < lines.lines.length) {
        return lines.lines[index];
      } else {
        return null;
      }
    }
  }

  @NonNull
  public ColorStateList getTextColors() {
    return attributes.getTextColor();
  }

  public float getTextScaleX() {
    return textPaint.getTextScaleX();
  }

  public float getTextSize() {
    return textPaint.getTextSize();
  }

  /**
   * Returns the time range within which the current line configured by {@link #index}
   * and {@link #script} is active.
   *
   * @return The time range within which the current line is active.  See {@link TimeRange}.
   */
  @NonNull
  public TimeRange getTimeRange() {
    return currentRange;
  }

  @Nullable
  public Typeface getTypeface() {
    return textPaint.getTypeface();
  }

  public boolean isElegantTextHeight() {
    return textPaint.isElegantTextHeight();
  }

  @Override
  public int measureMaximumHeight() {
    return maxHeight;
  }

  @Override
  public int measureMaximumWidth() {
    return maxWidth;
  }

  @Override
  public int measureMinimumHeight() {
    // Takes the larger of the last measured height and the superclass minimum; the width override
    // below does the same.
    return Math.max(maxHeight, super.measureMinimumHeight());
  }

  @Override
  public int measureMinimumWidth() {
    return Math.max(maxWidth, super.measureMinimumWidth());
  }

  @CallSuper
  public void onAttachedToParent() {
    // isShown accounts for the visibility of every ancestor, so the position observer is dropped
    // when any parent is hidden.
    setVisibleInTree(isShown());
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Attachment decides whether the lyrics observer is registered; detaching unregisters both
    // observers through setAttachedInTree.
    setAttachedInTree(true);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    setAttachedInTree(false);
  }

  /**
   * Draws each row by its filledWidth: no fill in the text color, a full fill in the animation
   * color, and a partial fill drawn twice under complementary clips. The timing block at the top
   * only runs for frames requested by updateActiveLines.
   */
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    long newFrameTime;

    if (animating) {
      newFrameTime = SystemClock.elapsedRealtime();
      animating = false;
      ++frameCount;
      int latency = (int) (newFrameTime - lastFrameTime);
      // Averages with the previous value. Example: a previous 20 and a new 40 ms gap give 30; a
      // 200 ms gap gives 110, which the clamp cuts to 50.
      this.latency = LyricsUtils2.clamp((this.latency + latency) / 2, 0, 50);
      if (newFrameTime - fpsWindowStart > 1000) {
        fpsWindowStart = newFrameTime;
        frameCount = 0;
      }
    }

    canvas.save();
    int paddingLeft = getPaddingLeft();
    // The clip keeps text that runs past the measured content out of the padding. The translate
    // moves row coordinates, which start at 0, inside the left padding and down to textOffsetY.
    canvas.clipRect(paddingLeft, getPaddingTop(),
        getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    canvas.translate(paddingLeft, textOffsetY);
    int lineCount = lines.size();
    for (int i = 0; i < lineCount; ++i) {
      LineLayout line = lines.get(i);

      if (line.filledWidth <= 0) {
        // Then we consider the line unstarted.
        textPaint.setColor(currentTextColor);
      } else if (0 < line.filledWidth && line.filledWidth < line.fullWidth) {
        // Text has some animation, draw twice.
        textPaint.setColor(currentAnimationColor);
        // The first clip ends at left + filledWidth and the second starts there, so each pixel
        // gets exactly one of the two colors. Both draws use the same text and origin, so the
        // glyph halves line up.
        canvas.save();
        canvas.clipRect(line.left, line.top, line.left + line.filledWidth, line.bottom);
        canvas.drawText(line.line, 0, line.line.length(), line.left, line.baseline, textPaint);
        canvas.restore();

        textPaint.setColor(currentTextColor);
        canvas.save();
        canvas.clipRect(line.left + line.filledWidth, line.top, line.right, line.bottom);
        canvas.drawText(line.line, 0, line.line.length(), line.left, line.baseline, textPaint);
        canvas.restore();
        // Skips the single draw below, which would otherwise paint over both halves.
        continue;
      } else {
        // Text has been fully animated.
        textPaint.setColor(currentAnimationColor);
      }
      canvas.drawText(line.line, 0, line.line.length(), line.left, line.baseline, textPaint);
    }
    canvas.restore();
  }

  @Override
  public void onFinishTemporaryDetach() {
    super.onFinishTemporaryDetach();
    // Resubscribes only if the view still has a window after the temporary detach.
    setAttachedInTree(getWindowToken() != null);
  }

  /**
   * Width: with EXACTLY, the content width is the spec size minus padding. Otherwise it is the
   * unwrapped text width plus padding, raised to the suggested minimum, capped by AT_MOST, then
   * stripped of padding again. Example: text 300, padding 16 on each side, AT_MOST 250: max(332,
   * minimum) is 332, capped to 250, leaving a content width of 218.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    int contentWidth;
    if (widthMode == MeasureSpec.EXACTLY) {
      contentWidth = Math.max(0, widthSize - getHorizontalPadding());
    } else {
      contentWidth = (int) Math.ceil(Layout.getDesiredWidth(currentLine, textPaint));
      contentWidth = Math.max(getHorizontalPadding() + contentWidth, getSuggestedMinimumWidth());
      if (widthMode == MeasureSpec.AT_MOST) {
        contentWidth = Math.min(widthSize, contentWidth);
      }
      contentWidth = Math.max(0, contentWidth - getHorizontalPadding());
    }

    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int height;
    if (heightMode == MeasureSpec.EXACTLY) {
      height = heightSize;
    } else if (heightMode == MeasureSpec.AT_MOST) {
      height = heightSize;
    } else {
      // With no bound on height, the auto-size fit test accepts any preset that keeps the text on
      // one row.
      height = Integer.MAX_VALUE;
    }
    height = Math.max(0, height - getVerticalPadding());

    // Rows and the auto-size text size are recomputed here on every measure pass.
    Layout layout = layoutLines(contentWidth, height);

    // compute bounds
    int maxLineWidth = layout.getWidth();
    // StaticLayout reports the width it was built with, so this is the content width, not the
    // widest row.
    this.maxWidth = maxLineWidth + getHorizontalPadding();
    int paddingTop = getPaddingTop();
    int paddingBottom = getPaddingBottom();
    int textHeight = layout.getHeight();
    // An exact height is kept even when the text is taller or shorter. For centered text, the
    // offset below then goes negative when the text is taller than the inner height.
    if (heightMode == MeasureSpec.EXACTLY) {
      this.maxHeight = heightSize;
    } else {
      this.maxHeight = paddingTop + textHeight + paddingBottom;
    }

    // set offset depending on gravity
    int textVerticalGravity = attributes.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
    int innerHeight = maxHeight - paddingTop - paddingBottom;
    switch (textVerticalGravity) {
      case Gravity.TOP:
        textOffsetY = paddingTop;
        break;
      case Gravity.BOTTOM:
        textOffsetY = maxHeight - textHeight - paddingBottom;
        break;
      default:
        // Example: maxHeight 100, padding 10 top and bottom, text height 50 gives an innerHeight
        // of 80 and an offset of 10 + 15 = 25.
        textOffsetY = paddingTop + ((innerHeight - textHeight) / 2);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void onStartTemporaryDetach() {
    super.onStartTemporaryDetach();
    // Temporary detach drops both subscriptions until onFinishTemporaryDetach restores them.
    setAttachedInTree(false);
  }

  @Override
  public void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // Re-evaluated on any visibility change in the hierarchy, because a hidden ancestor also stops
    // position updates.
    setVisibleInTree(isShown());
  }

  public void setAnimationColor(@ColorInt int color) {
    if (attributes.setAnimationColor(color)) {
      updateColors();
    }
  }

  /**
   * The auto-size setters only change the stored configuration; the size is chosen in the next
   * layoutLines, which is why they request layout.
   */
  public void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize,
      int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
    if (attributes.setUniformAutoSize(autoSizeMinTextSize,
        autoSizeMaxTextSize, autoSizeStepGranularity, unit, getResources().getDisplayMetrics())) {
      requestLayout();
      invalidate();
    }
  }

  public void setAutoSizeTextTypeUniformWithPresetSizes(@NonNull int[] presetSizes, int unit) {
    if (attributes.setAutoSizePresetSizesWithUnit(presetSizes, unit, getResources().getDisplayMetrics())) {
      requestLayout();
      invalidate();
    }
  }

  public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
    if (attributes
        .setAutoSizeMode(autoSizeTextType, getResources().getDisplayMetrics())) {
      requestLayout();
      invalidate();
    }
  }

  public void setBreakStrategy(int breakStrategy) {
    if (attributes.setBreakStrategy(breakStrategy)) {
      requestLayout();
      invalidate();
    }
  }

  public void setElegantTextHeight(boolean elegantTextHeight) {
    if (attributes.setElegantTextHeight(elegantTextHeight)) {
      // The paint is updated only when the stored value differs from the paint's own, so no
      // relayout happens when the two already agree. Letter spacing and text scale below follow
      // the same pattern.
      boolean changed = attributes.isElegantTextHeight();
      if (changed != textPaint.isElegantTextHeight()) {
        textPaint.setElegantTextHeight(changed);
        requestLayout();
        invalidate();
      }
    }
  }

  public void setFontFeatureSettings(@Nullable String fontFeatureSettings) {
    if (!Objects.equals(fontFeatureSettings, textPaint.getFontFeatureSettings())) {
      textPaint.setFontFeatureSettings(fontFeatureSettings);
      requestLayout();
      invalidate();
    }
  }

  /**
   * Returns true without touching the paint when the settings equal the current ones, including
   * both being null. Otherwise it returns whether the paint accepted them, and relays out only
   * then.
   */
  public boolean setFontVariationSettings(@Nullable String fontVariationSettings) {
    String current = textPaint.getFontVariationSettings();
    if (fontVariationSettings == current
        || fontVariationSettings != null && fontVariationSettings.equals(current)) {
      return true;
    }
    boolean fontVariationApplied = textPaint.setFontVariationSettings(fontVariationSettings);
    if (fontVariationApplied) {
      requestLayout();
      invalidate();
    }
    return fontVariationApplied;
  }

  public void setGravity(int gravity) {
    if (attributes.setGravity(gravity)) {
      requestLayout();
      invalidate();
    }
  }

  public void setIncludeFontPadding(boolean includeFontPadding) {
    if (attributes.setIncludeFontPadding(includeFontPadding)) {
      requestLayout();
      invalidate();
    }
  }

  /**
   * updateEnabled depends on the index, and updateCurrentLine must run before the requested layout
   * so the next measure pass breaks the new line.
   */
  public void setIndex(int index) {
    AppLogger.verbose("%d -> %d", AppLogger.packArgs(this.index, index));
    this.index = index;
    updateEnabled();
    updateCurrentLine();
    requestLayout();
    invalidate();
  }

  public void setLetterSpacing(float letterSpacing) {
    if (attributes.setLetterSpacing(letterSpacing)) {
      float currentLetterSpacing = attributes.getLetterSpacing();
      if (currentLetterSpacing != textPaint.getLetterSpacing()) {
        textPaint.setLetterSpacing(currentLetterSpacing);
        requestLayout();
        invalidate();
      }
    }
  }

  public void setLineSpacing(float add, float mult) {
    if (attributes.setLineSpacing(add, mult)) {
      requestLayout();
      invalidate();
    }
  }

  /**
   * Called directly and by the lyrics observer. The steps run in the same order as in setIndex, so
   * the line and range are current before layout.
   */
  public void setLyrics(@Nullable Lyrics lyrics) {
    this.lyrics = lyrics;
    updateEnabled();
    updateCurrentLine();
    requestLayout();
    invalidate();
  }

  public void setModerateTransition(boolean moderateTransition) {
    // Takes effect at the next updateCurrentLine, which runs from setIndex, setLyrics or
    // setScript.
    this.moderateTransition = moderateTransition;
  }

  public void setOnActiveListener(@Nullable OnActiveListener onActiveListener) {
    this.onActiveListener = onActiveListener;
  }

  /**
   * Unregisters both observers from the previous instance before switching. refreshSubscriptions
   * then registers them on the new one according to attachment and visibility. Passing the current
   * instance does nothing.
   */
  public void setValvotia(@Nullable Valvotia valvotia) {
    if (valvotia != this.valvotia) {
      if (this.valvotia != null) {
        this.valvotia.getLyricsObservable().unregisterObserver(lyricsObserver);
        this.valvotia.getAnimationControlImpl().getStateObservable()
            .unregisterObserver(positionObserver);
      }
      this.valvotia = valvotia;
      refreshSubscriptions();
    }
  }

  /**
   * The size is in pixels and goes straight to the paint; the unit-based setters convert through
   * the style object first. With uniform auto-size, the next layoutLines overrides it.
   */
  public void setRawTextSize(float rawSize) {
    if (rawSize != textPaint.getTextSize()) {
      textPaint.setTextSize(rawSize);
      requestLayout();
      invalidate();
    }
  }

  /**
   * Sets the script identifying which lyrics to display that correspond to this view.
   *
   * @param script Which script of the lyrics to display.
   */
  public void setScript(@NonNull Lyrics.Script script) {
    this.script = script;
    updateEnabled();
    updateCurrentLine();
    requestLayout();
    invalidate();
  }

  public void setShadowLayer(float radius, float dx, float dy, @ColorInt int shadowColor) {
    // The shadow does not change the line breaks here, so only a redraw is requested.
    if (attributes.setShadow(radius, dx, dy, shadowColor)) {
      textPaint.setShadowLayer(radius, dx, dy, shadowColor);
      invalidate();
    }
  }

  public void setText(@Nullable CharSequence text) {
    Lyrics lyrics;
    int index;
    // Null clears both the lyrics and the index. Any later lyrics delivered by an attached
    // Valvotia replace this text.
    if (text != null) {
      // Wrap the plain text in single-line lyrics.
      LyricLine line = new LyricLine(Lyrics.Type.TEXT.value, text.toString(),
          Collections.emptyList());
      // The line becomes the primary timing of a one-line song, so index 0 selects it.
      lyrics = Lyrics.fromSong(new Song.Builder().setPrimaryTiming(line).build());
      index = 0;
    } else {
      index = NO_INDEX;
      lyrics = null;
    }
    setLyrics(lyrics);
    setIndex(index);
  }

  public void setTextColor(@ColorInt int color) {
    if (attributes.setTextColor(color)) {
      updateColors();
    }
  }

  public void setTextScaleX(float scaleX) {
    if (attributes.setTextScaleX(scaleX)) {
      float currentTextScaleX = attributes.getTextScaleX();
      if (currentTextScaleX != textPaint.getTextScaleX()) {
        textPaint.setTextScaleX(currentTextScaleX);
        requestLayout();
        invalidate();
      }
    }
  }

  public void setTextSize(float sp) {
    // The value is converted from sp with the display metrics, and the resulting pixel size goes
    // through setRawTextSize.
    if (attributes.setTextSizeSp(sp, getResources().getDisplayMetrics())) {
      setRawTextSize(attributes.getRawTextSize());
    }
  }

  public void setTypeface(@Nullable Typeface typeface) {
    if (attributes.setTypeface(typeface)) {
      // Typeface, fake bold and skew all come back from the style object, which may derive bold
      // and skew from the requested style.
      applyTypeface(attributes.getTypeface(), attributes.isFakeBold(), attributes.getTextSkewX());
    }
  }

  public LyricsLineView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @NonNull
  private Layout buildStaticLayout(
      @NonNull CharSequence measuredText,
      @NonNull TextPaint textPaint,
      int contentWidth
  ) {
    // Used by both layoutLines and the auto-size search, so trial layouts break lines exactly like
    // the final one. Rows are later drawn as plain substrings with drawText rather than through
    // the layout. Turning off hyphenation and justification keeps each row to its original
    // characters, with no extra spacing between words.
    StaticLayout.Builder builder = StaticLayout.Builder.obtain(measuredText, 0, measuredText.length(), textPaint, contentWidth)
        .setAlignment(getLayoutAlignment())
        .setLineSpacing(attributes.getLineSpacingAdd(), attributes.getLineSpacingMultiplier())
        .setIncludePad(attributes.isIncludeFontPadding())
        .setBreakStrategy(attributes.getBreakStrategy())
        // Disable hyphenation.
        .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
    builder.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
    return builder.build();
  }

  // Disables the view when there are no lyrics or the index points at a line that is not animated.
  private void updateEnabled() {
    if (lyrics != null) {
      Lyrics.ScriptLines lines = lyrics.getLines(script);
      if (lines != null && !lines.synced) {
        // Example with delay 2: indices -1, 2 and 3 enable the view, while 0 and 1 disable it, as
        // do missing lyrics or lines whose synced flag is true.
        if (-1 >= index || index >= lines.delay) {
          setEnabled(true);
          return;
        }
      }
    }
    setEnabled(false);
  }

  public void setAnimationColor(@NonNull ColorStateList colors) {
    if (attributes.setAnimationColor(colors)) {
      updateColors();
    }
  }

  public void setTextColor(@NonNull ColorStateList colors) {
    if (attributes.setTextColor(colors)) {
      updateColors();
    }
  }

  public void setTextSize(int unit, float size) {
    if (attributes.setTextSizeWithUnit(unit, size, getResources().getDisplayMetrics())) {
      setRawTextSize(attributes.getRawTextSize());
    }
  }

  public void setTypeface(@Nullable Typeface typeface, int style) {
    if (attributes.setTypefaceStyle(typeface, style)) {
      applyTypeface(attributes.getTypeface(), attributes.isFakeBold(), attributes.getTextSkewX());
    }
  }

  /**
   * Reads the styled attributes into a new style object, applies it through this view's setters,
   * then sets the text if android:text is present.
   */
  public LyricsLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Maps keys to styleable indices for loadFromAttributes; each key pairs with one attribute of
    // the LyricsLineView styleable.
    SparseIntArray sparseIntArray = new SparseIntArray();
    sparseIntArray.put(131072, R.styleable.LyricsLineView_android_gravity);
    sparseIntArray.put(131073, R.styleable.LyricsLineView_android_typeface);
    sparseIntArray.put(131074, R.styleable.LyricsLineView_android_textStyle);
    sparseIntArray.put(131075, R.styleable.LyricsLineView_android_textSize);
    sparseIntArray.put(131076, R.styleable.LyricsLineView_android_textColor);
    sparseIntArray.put(131077, R.styleable.LyricsLineView_android_textScaleX);
    sparseIntArray.put(131078, R.styleable.LyricsLineView_android_shadowColor);
    sparseIntArray.put(131079, R.styleable.LyricsLineView_android_shadowDx);
    sparseIntArray.put(131080, R.styleable.LyricsLineView_android_shadowDy);
    sparseIntArray.put(131081, R.styleable.LyricsLineView_android_shadowRadius);
    sparseIntArray.put(131082, R.styleable.LyricsLineView_android_includeFontPadding);
    sparseIntArray.put(131083, R.styleable.LyricsLineView_android_lineSpacingExtra);
    sparseIntArray.put(131084, R.styleable.LyricsLineView_android_lineSpacingMultiplier);
    sparseIntArray.put(131085, R.styleable.LyricsLineView_valvotia_fontFamily);
    sparseIntArray.put(131086, R.styleable.LyricsLineView_valvotia_elegantTextHeight);
    sparseIntArray.put(131087, R.styleable.LyricsLineView_valvotia_letterSpacing);
    sparseIntArray.put(131088, R.styleable.LyricsLineView_valvotia_fontFeatureSettings);
    sparseIntArray.put(131089, R.styleable.LyricsLineView_valvotia_breakStrategy);
    sparseIntArray.put(131090, R.styleable.LyricsLineView_valvotia_autoSizeTextType);
    sparseIntArray.put(131091, R.styleable.LyricsLineView_valvotia_autoSizeStepGranularity);
    sparseIntArray.put(131093, R.styleable.LyricsLineView_valvotia_autoSizeMinTextSize);
    sparseIntArray.put(131094, R.styleable.LyricsLineView_valvotia_autoSizeMaxTextSize);
    sparseIntArray.put(131092, R.styleable.LyricsLineView_valvotia_autoSizePresetSizes);
    sparseIntArray.put(131095, R.styleable.LyricsLineView_valvotia_textColorAnimation);

    TextPaint textPaint = this.textPaint;
    // Set before the style is applied, so the paint has the display density from the start.
    textPaint.density = getResources().getDisplayMetrics().density;

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LyricsLineView, defStyleAttr, 0);
    LyricsTextStyle style = new LyricsTextStyle();
    style.loadFromAttributes(context, typedArray, sparseIntArray);
    style.applyTo(this);
    CharSequence text = typedArray.hasValue(R.styleable.LyricsLineView_android_text)
        ? typedArray.getText(R.styleable.LyricsLineView_android_text)
        : null;
    if (text != null) {
      setText(text);
    }
    // Recycled only after the text has been read from the array.
    typedArray.recycle();
  }

  /**
   * Runs after any change in attachment, visibility or Valvotia. The lyrics observer is registered
   * while the view is attached; the position observer only while the view is both attached and
   * shown. In all other cases each observer is unregistered.
   */
  private void refreshSubscriptions() {
    AppLogger.info("%02d update subscriptions: isAttachedInTree=%s, isVisibleInTree=%s",
        AppLogger.packArgs(index, attachedInTree, visibleInTree)
    );
    if (valvotia == null) {
      // The flags keep their values, so a later setValvotia subscribes according to the current
      // state.
      return;
    }
    boolean attached = attachedInTree;
    Valvotia.Observable<Lyrics> lyricsObservable = valvotia.getLyricsObservable();
    if (attached) {
      lyricsObservable.registerObserver(lyricsObserver);
    } else {
      lyricsObservable.unregisterObserver(lyricsObserver);
    }

    if (attachedInTree && visibleInTree) {
      valvotia.getAnimationControlImpl().getStateObservable().registerObserver(positionObserver);
    } else {
      valvotia.getAnimationControlImpl().getStateObservable()
          .unregisterObserver(positionObserver);
    }
  }

  private void setVisibleInTree(boolean visibleInTree) {
    if (this.visibleInTree != visibleInTree) {
      this.visibleInTree = visibleInTree;
      refreshSubscriptions();
    }
  }

  /**
   * Compares typeface identity, fake bold and skew with the current values, and requests one
   * relayout if any of them changed.
   */
  public void applyTypeface(@NonNull Typeface typeface, boolean fakeBold, float skewX) {
    boolean needsRelayout = false;
    if (textPaint.getTypeface() != typeface) {
      textPaint.setTypeface(typeface);
      needsRelayout = true;
    }
    if (textPaint.isFakeBoldText() != fakeBold) {
      textPaint.setFakeBoldText(fakeBold);
      needsRelayout = true;
    }
    if (textSkewX != skewX) {
      textSkewX = skewX;
      needsRelayout = true;
      textPaint.setTextSkewX(skewX);
    }
    if (needsRelayout) {
      requestLayout();
      invalidate();
    }

  }

  /**
   * Holds the view weakly, so registration with a Valvotia does not keep a detached view alive.
   * Once the view is collected, updates are dropped.
   */
  public static final class LyricsObserver implements Valvotia.Observer<Lyrics> {

    @NonNull
    final WeakReference<LyricsLineView> viewRef;

    public LyricsObserver(@NonNull LyricsLineView view) {
      this.viewRef = new WeakReference<>(view);
    }

    /**
     * Forwards to setLyrics, which also resets the current line and requests layout. Once the view
     * has been collected, the update is dropped.
     */
    public void applyLyrics(@Nullable Lyrics lyrics) {
      LyricsLineView view = viewRef.get();
      if (view != null) {
        view.setLyrics(lyrics);
      }
    }

    @Override
    public void onChanged(@Nullable Lyrics value) {
      applyLyrics(value);
    }
  }

  /**
   * Holds the view weakly like LyricsObserver, and ignores null states.
   */
  public static final class PositionObserver implements Valvotia.Observer<AnimationState> {

    @NonNull
    private final WeakReference<LyricsLineView> viewRef;

    public PositionObserver(@NonNull LyricsLineView view) {
      this.viewRef = new WeakReference<>(view);
    }

    public void applyPosition(@Nullable AnimationState position) {
      if (position == null) {
        return;
      }
      LyricsLineView view = viewRef.get();
      if (view == null) {
        return;
      }
      LyricsLineView.dispatchPosition(view, position);
    }

    @Override
    public void onChanged(@Nullable AnimationState value) {
      applyPosition(value);
    }
  }

  /**
   * Applies a playback state to the view's rows and active flag.
   */
  public static void dispatchPosition(LyricsLineView view, AnimationState position) {
    view.updateActiveLines(position);
  }

  /**
   * Tests the position against currentRange, refreshes every row's fill, invalidates if any row
   * changed, and notifies the listener on the inactive-to-active edge. Rows are refreshed while
   * the view is active and on the first update after it leaves the range, which clears their fills
   * once.
   */
  private void updateActiveLines(@NonNull AnimationState position) {
    int pos = position.activeLine;
    boolean isActive = false;
    // When the timestamp is negative and the position is 0 or more, the smoothed latency is added:
    // position 5000 with latency 30 is tested as 5030.
    if (position.timestamp < 0 && pos > -1) {
      pos += latency;
    }
    if (currentRange.start <= pos && pos < currentRange.end) {
      isActive = true;
    } else {
      isActive = false;
    }
    if (active || isActive) {
      // Start from an inverted dirty rect so that the changed line bounds expand it.
      int height = getHeight();
      int width = getWidth();
      int paddingLeft = getPaddingLeft();
      int paddingTop = getPaddingTop();
      int paddingRight = getPaddingRight();
      int paddingBottom = getPaddingBottom();
      dirtyRect.left = width - paddingRight;
      dirtyRect.top = height - paddingBottom;
      dirtyRect.right = paddingLeft;
      dirtyRect.bottom = paddingTop;
      boolean animate = false;
      // This state's mode value for the script is what updateFill receives as durationMs.
      int karaokeDurationMs = position.typeByScript.get(script).value;
      int lineCount = lines.size();
      for (int i = 0; i < lineCount; ++i) {
        LineLayout line = lines.get(i);
        line.updateFill(pos, isActive, karaokeDurationMs);
        animate = animate || line.highlighted;
        if (line.highlighted) {
          dirtyRect.left = Math.min(dirtyRect.left, line.bounds.left);
          dirtyRect.right = Math.max(dirtyRect.right, line.bounds.right);
          dirtyRect.top = Math.min(dirtyRect.top, line.bounds.top);
          dirtyRect.bottom = Math.max(dirtyRect.bottom, line.bounds.bottom);
        }
      }
      // Only a changed fill schedules a frame; animating and lastFrameTime let onDraw measure the
      // delay until it arrives.
      if (animate) {
        animating = true;
        lastFrameTime = SystemClock.elapsedRealtime();
        invalidate();
      }
    }
    // Fires once per entry into the range, using the state from before this update.
    if (!active && isActive && onActiveListener != null) {
      onActiveListener.onActive(this);
    }
    // Stored last so the next update can compare against it.
    this.active = isActive;
  }

  private void setAttachedInTree(boolean attachedInTree) {
    if (this.attachedInTree != attachedInTree) {
      this.attachedInTree = attachedInTree;
      refreshSubscriptions();
    }
  }

  /**
   * Receives the view each time its line enters the active range.
   */
  public interface OnActiveListener {

    void onActive(@NonNull LyricsLineView view);
  }
}
