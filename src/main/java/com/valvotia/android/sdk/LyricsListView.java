/*
 * Shows timed lyrics in a ListView whose rows come from a private LyricsAdapter and follow a
 * Valvotia instance. Two weakly held observers receive new lyrics and active-line changes: the
 * lyrics observer is registered while the view is attached, and the active-line observer only
 * while it is attached and shown. Those changes scroll the active line to the middle unless the
 * user has scrolled by hand. A single tap after manual scrolling returns to auto-scroll, and a
 * double tap seeks the player to the tapped line. Styling is read from XML at construction and
 * changed later through AttributesEditor, whose apply() writes into the adapter's style and queues
 * one refresh of the visible rows.
 */
package com.valvotia.android.sdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MediaController;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvotia.android.sdk.R.styleable;

import java.lang.ref.WeakReference;
import java.util.EnumMap;

/**
 * Keeps the index of the active lyric line (-1 for none) and a flag set while the user scrolls by
 * hand, which every automatic scroll checks first. The adapter is fixed at construction, and
 * setAdapter refuses any other. Style lives in adapter.getStyle(): the getters read it directly,
 * and the setters go through AttributesEditor.
 */
public final class LyricsListView extends ListView {

    /**
     * Runs style refreshes on the looper of the thread that built the view, which is where the
     * no-argument Handler constructor binds. applyAttributes posts the refresh message here
     * instead of touching the children itself.
     */
    public static final class LyricsHandler extends Handler {
        /**
         * Holds the view weakly, so a queued message does not keep a discarded view alive; once
         * the view is collected the message is dropped.
         */
        @NonNull final WeakReference<LyricsListView> viewRef;

        public LyricsHandler(@NonNull LyricsListView view) {
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * Only message code 12345 triggers work, and it is the only code applyAttributes sends.
         * Any other code is ignored.
         */
        @Override public void handleMessage(Message msg) {
            // The same code is passed to removeMessages in applyAttributes, so at most one refresh
            // is pending at a time.
            if (msg.what == 12345) {
                LyricsListView view = viewRef.get();
                if (view != null) {
                    view.refreshChildren();
                }
            }
        }
    }

    /**
     * The observer is registered with the Valvotia instance, which may outlive the view. The
     * weak reference lets the view be collected while still registered; after that, callbacks do
     * nothing.
     */
    public static final class ActiveLineObserver implements Valvotia.Observer<Integer> {
        @NonNull final WeakReference<LyricsListView> viewRef;

        public ActiveLineObserver(@NonNull LyricsListView view) {
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * Receives the new active line and either scrolls at once with animation or posts a jump
         * without animation. Which path runs depends on the active line the view held before.
         */
        public void onActiveLineChanged(@Nullable final Integer activeLine) {
            final LyricsListView view = viewRef.get();
            if (view != null) {
                // A null line becomes -1. With no header views, scrollToPosition later clamps -1
                // to position 0, so the list returns to its top.
                int active = activeLine != null ? activeLine : -1;
                AppLogger.debug("active line changed from %d to %d", AppLogger.packArgs(view.activeLine, active));
                // The animated path runs only for a real move from a known line. Example: the held
                // line is 3 and the new line is 4, so activeLine becomes 4 at once and the list
                // smooth-scrolls. If the held line is -1 (nothing shown yet), or the line did not
                // change, the else branch runs instead.
                if (view.activeLine != active && view.activeLine != -1) {
                    view.activeLine = active;
                    view.scrollToActiveLine(true);
                } else {
                    // The first line after -1, or a repeat of the current line, is set inside a
                    // posted Runnable and applied as a jump without animation. Example: the held
                    // line is -1 and the new line is 3, so after the current message returns
                    // activeLine becomes 3 and setSelectionFromTop places it at once. The Runnable
                    // holds the view strongly until it runs.
                    final int index = active;
                    view.post(new Runnable() {
                        @Override public void run() {
                            view.activeLine = index;
                            view.scrollToActiveLine(false);
                        }
                    });
                }
            }
        }

        /**
         * Entry point used by the observable; it forwards to onActiveLineChanged so both names
         * behave the same.
         */
        @Override
        public void onChanged(@Nullable Integer activeLine) {
            onActiveLineChanged(activeLine);
        }
    }

    /**
     * Pushes newly loaded lyrics into the adapter. Like the other observers, it reaches the view
     * through a weak reference and does nothing after the view is collected.
     */
    public static final class LyricsObserver implements Valvotia.Observer<Lyrics> {
        @NonNull private final WeakReference<LyricsListView> viewRef;

        public LyricsObserver(@NonNull LyricsListView view) {
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * Resets scrolling before swapping the data, so the new lyrics start at the top and
         * automatic scrolling is on again.
         */
        public void onLyricsChanged(@Nullable Lyrics lyrics) {
            LyricsListView view = viewRef.get();
            if (view != null) {
                // Clearing the manual-scroll flag lets the next active-line change or layout pass
                // scroll to the active line; while it stays true, scrollToActiveLine does nothing.
                view.scrolledByUser = false;
                // Moves to position 0 before the adapter changes, so the list does not stay at a
                // row position taken from the old lyrics.
                view.setSelection(0);
                view.adapter.setLyrics(lyrics);
            }
        }

        @Override
        public void onChanged(@Nullable Lyrics lyrics) {
            onLyricsChanged(lyrics);
        }
    }

    /**
     * Builder for style changes. Every setter changes only the style object this editor holds and
     * returns the editor for chaining. Nothing reaches the view until apply(). Setters without a
     * Script argument target Lyrics.Script.ORIGINAL, and the ones ending in All repeat the change
     * for every value of Lyrics.Script.
     */
    public static final class AttributesEditor {

        @NonNull
        private final WeakReference<LyricsListView> viewRef;

        @NonNull
        private final LyricsStyle attributes;

        @NonNull
        private final DisplayMetrics displayMetrics;

        /**
         * Private, so editors are made only by LyricsListView.editAttributes(). The weak reference
         * lets an editor outlive its view without keeping the view alive.
         */
        private AttributesEditor(@NonNull LyricsListView view) {
            viewRef = new WeakReference<>(view);
            // Starts from adapter.copyStyle(), so unchanged properties keep their current values
            // when apply() writes this object back through copyFrom.
            attributes = view.adapter.copyStyle();
            // Display metrics are taken once at creation and passed to every size setter that
            // takes a unit or a dp value, so conversions use the density in effect when the editor
            // was made.
            displayMetrics = view.getResources().getDisplayMetrics();
        }

        /**
         * Hands the edited style to the view, which copies it into the adapter's style and
         * schedules a refresh. If the view has been collected the call does nothing. Calling
         * apply() again on the same editor writes the same style again.
         */
        public void apply() {
            LyricsListView view = viewRef.get();
            if (view != null) {
                view.applyAttributes(this);
            }
        }

        @NonNull
        public AttributesEditor setItemBackground(@Nullable Drawable layoutBackground) {
            attributes.setViewBackground(layoutBackground);
            return this;
        }

        @NonNull
        public AttributesEditor setItemBackgroundColor(@ColorInt int layoutBackgroundColor) {
            attributes.setViewBackgroundColor(layoutBackgroundColor);
            return this;
        }

        /**
         * A resource id needs a Context to be resolved into a drawable. If the view is gone or its
         * context is null, the resource is not loaded and the style stays as it was, with no error
         * raised.
         */
        @NonNull
        public AttributesEditor setItemBackgroundResource(@DrawableRes int layoutBackgroundResource) {
            View view = viewRef.get();
            if (view != null) {
                Context context = view.getContext();
                if (context != null) {
                    attributes.setViewBackgroundResource(layoutBackgroundResource, context);
                }
            }
            return this;
        }

        @NonNull
        public AttributesEditor setItemPadding(int layoutPaddingLeft, int layoutPaddingTop, int layoutPaddingRight, int layoutPaddingBottom) {
            attributes.setViewPadding(layoutPaddingLeft, layoutPaddingTop, layoutPaddingRight, layoutPaddingBottom);
            return this;
        }

        /**
         * Relative padding passes the live view to the style, unlike setItemPadding. When the view
         * has been collected the call is skipped and the editor is returned unchanged.
         */
        @NonNull
        public AttributesEditor setItemPaddingRelative(int layoutPaddingLeft, int layoutPaddingTop, int layoutPaddingRight, int layoutPaddingBottom) {
            LyricsListView view = viewRef.get();
            if (view != null) {
                attributes.setViewPaddingOf(layoutPaddingLeft, layoutPaddingTop, layoutPaddingRight, layoutPaddingBottom, view);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineAnimationColor(@ColorInt int textColorHighlighted) {
            attributes.setTextShadowColor(Lyrics.Script.ORIGINAL, textColorHighlighted);
            return this;
        }

        /**
         * Lyrics.Script.values() covers every script, so lines of all scripts get the same value
         * in one call instead of one call per script.
         */
        @NonNull
        public AttributesEditor setLineAnimationColorAll(@ColorInt int textColorHighlighted) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextShadowColor(script, textColorHighlighted);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
            // The three sizes and the unit go to the style together with the captured display
            // metrics, so the size values are converted in one place. This overload affects only
            // ORIGINAL lines; the overload with a Script argument targets any script.
            attributes.setTextPaddingDp(Lyrics.Script.ORIGINAL, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit, displayMetrics);
            return this;
        }

        @NonNull
        public AttributesEditor setLineAutoSizeTextTypeUniformWithConfigurationAll(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextPaddingDp(script, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit, displayMetrics);
            }
            return this;
        }

        /**
         * The preset-size array is handed on as given, with its unit and the display metrics, for
         * the chosen script only.
         */
        @NonNull
        public AttributesEditor setLineAutoSizeTextTypeUniformWithPresetSizes(@NonNull Lyrics.Script script, @NonNull int[] presetSizes, int unit) {
            attributes.setTextRange(script, presetSizes, unit, displayMetrics);
            return this;
        }

        @NonNull
        public AttributesEditor setLineAutoSizeTextTypeUniformWithPresetSizesAll(@NonNull int[] presetSizes, int unit) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextRange(script, presetSizes, unit, displayMetrics);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
            attributes.setTextSizeDpUnit(Lyrics.Script.ORIGINAL, autoSizeTextType, displayMetrics);
            return this;
        }

        @NonNull
        public AttributesEditor setLineAutoSizeTextTypeWithDefaultsAll(int autoSizeTextType) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextSizeDpUnit(script, autoSizeTextType, displayMetrics);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineBackground(@Nullable Drawable entryBackground) {
            attributes.setViewBackgroundFor(Lyrics.Script.ORIGINAL, entryBackground);
            return this;
        }

        @NonNull
        public AttributesEditor setLineBackgroundAll(@Nullable Drawable entryBackground) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setViewBackgroundFor(script, entryBackground);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineBackgroundColor(@ColorInt int entryBackgroundColor) {
            attributes.setScriptBackgroundColor(Lyrics.Script.ORIGINAL, entryBackgroundColor);
            return this;
        }

        @NonNull
        public AttributesEditor setLineBackgroundColorAll(@ColorInt int entryBackgroundColor) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setScriptBackgroundColor(script, entryBackgroundColor);
            }
            return this;
        }

        /**
         * Like setItemBackgroundResource, this needs a live view with a context. Otherwise the
         * ORIGINAL line background is left unchanged and the editor is still returned.
         */
        @NonNull
        public AttributesEditor setLineBackgroundResource(@DrawableRes int entryBackgroundResource) {
            LyricsListView view = viewRef.get();
            if (view != null) {
                Context context = view.getContext();
                if (context != null) {
                    attributes.setViewBackgroundResourceFor(Lyrics.Script.ORIGINAL, entryBackgroundResource, context);
                }
            }
            return this;
        }

        /**
         * The view and its context are checked once before the loop, so either every script gets
         * the resource or, when either is missing, none does.
         */
        @NonNull
        public AttributesEditor setLineBackgroundResourceAll(@DrawableRes int entryBackgroundResource) {
            LyricsListView view = viewRef.get();
            if (view != null) {
                Context context = view.getContext();
                if (context != null) {
                    for (Lyrics.Script script : Lyrics.Script.values()) {
                        attributes.setViewBackgroundResourceFor(script, entryBackgroundResource, context);
                    }
                }
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineBreakStrategy(int breakStrategy) {
            attributes.setTextGravity(Lyrics.Script.ORIGINAL, breakStrategy);
            return this;
        }

        @NonNull
        public AttributesEditor setLineBreakStrategyAll(int breakStrategy) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextGravity(script, breakStrategy);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineElegantTextHeight(@NonNull Lyrics.Script script, boolean elegantTextHeight) {
            attributes.setTextAllCapsFor(script, elegantTextHeight);
            return this;
        }

        @NonNull
        public AttributesEditor setLineElegantTextHeightAll(boolean elegantTextHeight) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextAllCapsFor(script, elegantTextHeight);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineGravity(int textStyle) {
            attributes.setTextStyle(Lyrics.Script.ORIGINAL, textStyle);
            return this;
        }

        @NonNull
        public AttributesEditor setLineGravityAll(int textStyle) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextStyle(script, textStyle);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineIncludeFontPadding(@NonNull Lyrics.Script script, boolean includeFontPadding) {
            attributes.setTextTypefaceFor(script, includeFontPadding);
            return this;
        }

        @NonNull
        public AttributesEditor setLineIncludeFontPaddingAll(boolean includeFontPadding) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextTypefaceFor(script, includeFontPadding);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutGravity(int layoutGravity) {
            attributes.setLayoutMarginTop(Lyrics.Script.ORIGINAL, layoutGravity);
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutGravityAll(int layoutGravity) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setLayoutMarginTop(script, layoutGravity);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutHeight(int layoutHeight) {
            attributes.setLayoutHeight(Lyrics.Script.ORIGINAL, layoutHeight);
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutHeightAll(int layoutHeight) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setLayoutHeight(script, layoutHeight);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutMargins(int layoutMarginLeft, int layoutMarginTop, int layoutMarginRight, int layoutMarginBottom) {
            attributes.setLayoutMargins(Lyrics.Script.ORIGINAL, layoutMarginLeft, layoutMarginTop, layoutMarginRight, layoutMarginBottom);
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutMarginsAll(int layoutMarginLeft, int layoutMarginTop, int layoutMarginRight, int layoutMarginBottom) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setLayoutMargins(script, layoutMarginLeft, layoutMarginTop, layoutMarginRight, layoutMarginBottom);
            }
            return this;
        }

        /**
         * Passes the view to the style for the ORIGINAL script. When the view is gone the margins
         * are not changed at all.
         */
        @NonNull
        public AttributesEditor setLineLayoutMarginsRelative(int layoutMarginLeft, int layoutMarginTop, int layoutMarginRight, int layoutMarginBottom) {
            LyricsListView view = viewRef.get();
            if (view != null) {
                attributes.setViewLayoutMargins(Lyrics.Script.ORIGINAL, layoutMarginLeft,
                        layoutMarginTop, layoutMarginRight, layoutMarginBottom, view);
            }
            return this;
        }

        /**
         * The view is checked once, so all scripts get the margins or none do.
         */
        @NonNull
        public AttributesEditor setLineLayoutMarginsRelativeAll(int layoutMarginLeft, int layoutMarginTop, int layoutMarginRight, int layoutMarginBottom) {
            LyricsListView view = viewRef.get();
            if (view != null) {
                for (Lyrics.Script script : Lyrics.Script.values()) {
                    attributes.setViewLayoutMargins(script, layoutMarginLeft, layoutMarginTop,
                            layoutMarginRight, layoutMarginBottom, view);
                }
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutWidth(int layoutWidth) {
            attributes.setLayoutWidth(Lyrics.Script.ORIGINAL, layoutWidth);
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutWidthAll(int layoutWidth) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setLayoutWidth(script, layoutWidth);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineLetterSpacing(float textAlpha) {
            attributes.setTextSize(Lyrics.Script.ORIGINAL, textAlpha);
            return this;
        }

        @NonNull
        public AttributesEditor setLineLetterSpacingAll(float textAlpha) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextSize(script, textAlpha);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLinePadding(int layoutPaddingLeft, int layoutPaddingTop, int layoutPaddingRight, int layoutPaddingBottom) {
            attributes.setViewPaddingFor(Lyrics.Script.ORIGINAL, layoutPaddingLeft, layoutPaddingTop, layoutPaddingRight, layoutPaddingBottom);
            return this;
        }

        @NonNull
        public AttributesEditor setLinePaddingAll(int layoutPaddingLeft, int layoutPaddingTop, int layoutPaddingRight, int layoutPaddingBottom) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setViewPaddingFor(script, layoutPaddingLeft, layoutPaddingTop, layoutPaddingRight, layoutPaddingBottom);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLinePaddingRelative(int layoutPaddingLeft, int layoutPaddingTop, int layoutPaddingRight, int layoutPaddingBottom) {
            LyricsListView view = viewRef.get();
            if (view != null) {
                attributes.setViewPaddingForView(Lyrics.Script.ORIGINAL, layoutPaddingLeft, layoutPaddingTop, layoutPaddingRight, layoutPaddingBottom, view);
            }
            return this;
        }

        /**
         * Here the view is fetched on each pass of the loop. If it is collected partway through,
         * the scripts already handled keep the new padding and the rest are skipped.
         */
        @NonNull
        public AttributesEditor setLinePaddingRelativeAll(int layoutPaddingLeft, int layoutPaddingTop, int layoutPaddingRight, int layoutPaddingBottom) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                LyricsListView view = viewRef.get();
                if (view != null) {
                    attributes.setViewPaddingForView(script, layoutPaddingLeft, layoutPaddingTop, layoutPaddingRight, layoutPaddingBottom, view);
                }
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineShadowLayer(float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
            attributes.setTextShadowFull(Lyrics.Script.ORIGINAL, shadowRadius, shadowDx, shadowDy, shadowColor);
            return this;
        }

        @NonNull
        public AttributesEditor setLineShadowLayerAll(float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextShadowFull(script, shadowRadius, shadowDx, shadowDy, shadowColor);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineSpacing(float lineSpaceExtra, float lineSpaceMultiplier) {
            attributes.setTextShadow(Lyrics.Script.ORIGINAL, lineSpaceExtra, lineSpaceMultiplier);
            return this;
        }

        @NonNull
        public AttributesEditor setLineSpacingAll(float lineSpaceExtra, float lineSpaceMultiplier) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextShadow(script, lineSpaceExtra, lineSpaceMultiplier);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextColor(@ColorInt int textColor) {
            attributes.setTextColor(Lyrics.Script.ORIGINAL, textColor);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextColorAll(@ColorInt int textColor) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextColor(script, textColor);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextScaleX(float textScaleX) {
            attributes.setTextScale(Lyrics.Script.ORIGINAL, textScaleX);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextScaleXAll(float textScaleX) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextScale(script, textScaleX);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextSize(float textSize) {
            attributes.setTextSizeDp(Lyrics.Script.ORIGINAL, textSize, displayMetrics);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextSizeAll(float textSize) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextSizeDp(script, textSize, displayMetrics);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineTypeface(@Nullable Typeface typeface) {
            attributes.setTextTypeface(Lyrics.Script.ORIGINAL, typeface);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTypefaceAll(@Nullable Typeface typeface) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextTypeface(script, typeface);
            }
            return this;
        }

        /**
         * Overload that takes a full ColorStateList instead of one ColorInt, stored for ORIGINAL
         * lines through the style's setTextColors.
         */
        @NonNull
        public AttributesEditor setLineAnimationColor(@NonNull ColorStateList textColorHighlighted) {
            attributes.setTextColors(Lyrics.Script.ORIGINAL, textColorHighlighted);
            return this;
        }

        @NonNull
        public AttributesEditor setLineAnimationColorAll(@NonNull ColorStateList textColorHighlighted) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextColors(script, textColorHighlighted);
            }
            return this;
        }

        /**
         * Same as the ORIGINAL-only overload above, but for the given script, using the same
         * captured display metrics.
         */
        @NonNull
        public AttributesEditor setLineAutoSizeTextTypeUniformWithConfiguration(@NonNull Lyrics.Script script, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
            attributes.setTextPaddingDp(script, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit, displayMetrics);
            return this;
        }

        @NonNull
        public AttributesEditor setLineAutoSizeTextTypeUniformWithPresetSizes(@NonNull int[] presetSizes, int unit) {
            attributes.setTextRange(Lyrics.Script.ORIGINAL, presetSizes, unit, displayMetrics);
            return this;
        }

        @NonNull
        public AttributesEditor setLineAutoSizeTextTypeWithDefaults(@NonNull Lyrics.Script script, int autoSizeTextType) {
            attributes.setTextSizeDpUnit(script, autoSizeTextType, displayMetrics);
            return this;
        }

        @NonNull
        public AttributesEditor setLineBackground(@NonNull Lyrics.Script script, @Nullable Drawable entryBackground) {
            attributes.setViewBackgroundFor(script, entryBackground);
            return this;
        }

        @NonNull
        public AttributesEditor setLineBackgroundColor(@NonNull Lyrics.Script script, @ColorInt int entryBackgroundColor) {
            attributes.setScriptBackgroundColor(script, entryBackgroundColor);
            return this;
        }

        @NonNull
        public AttributesEditor setLineBackgroundResource(@NonNull Lyrics.Script script, @DrawableRes int entryBackgroundResource) {
            LyricsListView view = viewRef.get();
            if (view != null) {
                Context context = view.getContext();
                if (context != null) {
                    attributes.setViewBackgroundResourceFor(script, entryBackgroundResource, context);
                }
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineBreakStrategy(@NonNull Lyrics.Script script, int breakStrategy) {
            attributes.setTextGravity(script, breakStrategy);
            return this;
        }

        @NonNull
        public AttributesEditor setLineElegantTextHeight(boolean elegantTextHeight) {
            attributes.setTextAllCapsFor(Lyrics.Script.ORIGINAL, elegantTextHeight);
            return this;
        }

        @NonNull
        public AttributesEditor setLineGravity(@NonNull Lyrics.Script script, int textStyle) {
            attributes.setTextStyle(script, textStyle);
            return this;
        }

        @NonNull
        public AttributesEditor setLineIncludeFontPadding(boolean includeFontPadding) {
            attributes.setTextTypefaceFor(Lyrics.Script.ORIGINAL, includeFontPadding);
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutGravity(@NonNull Lyrics.Script script, int layoutGravity) {
            attributes.setLayoutMarginTop(script, layoutGravity);
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutHeight(@NonNull Lyrics.Script script, int layoutHeight) {
            attributes.setLayoutHeight(script, layoutHeight);
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutMargins(@NonNull Lyrics.Script script, int layoutMarginLeft, int layoutMarginTop, int layoutMarginRight, int layoutMarginBottom) {
            attributes.setLayoutMargins(script, layoutMarginLeft, layoutMarginTop, layoutMarginRight, layoutMarginBottom);
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutMarginsRelative(@NonNull Lyrics.Script script, int layoutMarginLeft, int layoutMarginTop, int layoutMarginRight, int layoutMarginBottom) {
            LyricsListView view = viewRef.get();
            if (view != null) {
                attributes.setViewLayoutMargins(script, layoutMarginLeft,
                        layoutMarginTop, layoutMarginRight, layoutMarginBottom, view);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineLayoutWidth(@NonNull Lyrics.Script script, int layoutWidth) {
            attributes.setLayoutWidth(script, layoutWidth);
            return this;
        }

        @NonNull
        public AttributesEditor setLineLetterSpacing(@NonNull Lyrics.Script script, float textAlpha) {
            attributes.setTextSize(script, textAlpha);
            return this;
        }

        @NonNull
        public AttributesEditor setLinePadding(@NonNull Lyrics.Script script, int layoutPaddingLeft, int layoutPaddingTop, int layoutPaddingRight, int layoutPaddingBottom) {
            attributes.setViewPaddingFor(script, layoutPaddingLeft, layoutPaddingTop, layoutPaddingRight, layoutPaddingBottom);
            return this;
        }

        @NonNull
        public AttributesEditor setLinePaddingRelative(@NonNull Lyrics.Script script, int layoutPaddingLeft, int layoutPaddingTop, int layoutPaddingRight, int layoutPaddingBottom) {
            LyricsListView view = viewRef.get();
            if (view != null) {
                attributes.setViewPaddingForView(script, layoutPaddingLeft, layoutPaddingTop, layoutPaddingRight, layoutPaddingBottom, view);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineShadowLayer(@NonNull Lyrics.Script script, float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
            attributes.setTextShadowFull(script, shadowRadius, shadowDx, shadowDy, shadowColor);
            return this;
        }

        @NonNull
        public AttributesEditor setLineSpacing(@NonNull Lyrics.Script script, float lineSpaceExtra, float lineSpaceMultiplier) {
            attributes.setTextShadow(script, lineSpaceExtra, lineSpaceMultiplier);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextColor(@NonNull ColorStateList textColor) {
            attributes.setTextColorsFor(Lyrics.Script.ORIGINAL, textColor);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextColorAll(@NonNull ColorStateList textColor) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextColorsFor(script, textColor);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextScaleX(@NonNull Lyrics.Script script, float textScaleX) {
            attributes.setTextScale(script, textScaleX);
            return this;
        }

        /**
         * The unit is passed with the value, so callers can give sizes in a unit of their choice.
         * The plain float overload setLineTextSize(float) goes through setTextSizeDp instead.
         */
        @NonNull
        public AttributesEditor setLineTextSize(int unit, float textSize) {
            attributes.setTextSizeUnit(Lyrics.Script.ORIGINAL, unit, textSize, displayMetrics);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextSizeAll(int unit, float textSize) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextSizeUnit(script, unit, textSize, displayMetrics);
            }
            return this;
        }

        /**
         * Passes both the typeface, which may be null, and a style value to the style for ORIGINAL
         * lines; the one-argument overload passes only the typeface.
         */
        @NonNull
        public AttributesEditor setLineTypeface(@Nullable Typeface tf, int style) {
            attributes.setTextTypefaceStyle(Lyrics.Script.ORIGINAL, tf, style);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTypefaceAll(@Nullable Typeface tf, int style) {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                attributes.setTextTypefaceStyle(script, tf, style);
            }
            return this;
        }

        @NonNull
        public AttributesEditor setLineAnimationColor(@NonNull Lyrics.Script script, @ColorInt int textColorHighlighted) {
            attributes.setTextShadowColor(script, textColorHighlighted);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextColor(@NonNull Lyrics.Script script, @ColorInt int textColor) {
            attributes.setTextColor(script, textColor);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextSize(@NonNull Lyrics.Script script, float textSize) {
            attributes.setTextSizeDp(script, textSize, displayMetrics);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTypeface(@NonNull Lyrics.Script script, @Nullable Typeface typeface) {
            attributes.setTextTypeface(script, typeface);
            return this;
        }

        @NonNull
        public AttributesEditor setLineAnimationColor(@NonNull Lyrics.Script script, @NonNull ColorStateList textColorHighlighted) {
            attributes.setTextColors(script, textColorHighlighted);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextColor(@NonNull Lyrics.Script script, @NonNull ColorStateList textColor) {
            attributes.setTextColorsFor(script, textColor);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTextSize(@NonNull Lyrics.Script script, int unit, float textSize) {
            attributes.setTextSizeUnit(script, unit, textSize, displayMetrics);
            return this;
        }

        @NonNull
        public AttributesEditor setLineTypeface(@NonNull Lyrics.Script script, @Nullable Typeface tf, int style) {
            attributes.setTextTypefaceStyle(script, tf, style);
            return this;
        }
    }
    /**
     * Index of the active lyric line in the adapter's data, before header views are added; -1
     * means no active line. Written by ActiveLineObserver and read by scrollToActiveLine.
     */
    private int activeLine = -1;
    /**
     * True after the user starts scrolling by hand. It blocks every automatic scroll, including
     * ones already posted, until a single tap, a double tap that seeks, or new lyrics set it back
     * to false.
     */
    private boolean scrolledByUser = false;
    /**
     * Created as the object is built, so the handler's weak reference points at this view from the
     * start.
     */
    private final LyricsHandler handler = new LyricsHandler(this);
    /**
     * The only adapter this list ever uses; it holds the lyrics, the Valvotia instance and the
     * style that all getters and setters go through.
     */
    @NonNull private final LyricsAdapter adapter;
    /**
     * Created once in the constructor and reused for every register and unregister, so
     * unregistering can match the same object that was registered.
     */
    @NonNull private final Valvotia.Observer<Lyrics> lyricsObserver;
    @NonNull private final Valvotia.Observer<Integer> activeLineObserver;
    /**
     * Selector taken from the theme before any XML override, stored in the constructor.
     */
    @Nullable private Drawable defaultSelector;
    /**
     * Divider taken from the theme before the XML override, stored in the constructor.
     */
    @Nullable private Drawable defaultDivider;
    /**
     * Whether the view is attached to a window; changing it is one of the two inputs to
     * updateSubscriptions.
     */
    private boolean attachedInTree;

    /**
     * Whether isShown() was last true; together with attachedInTree it decides whether active-line
     * updates are received.
     */
    private boolean visibleInTree;

    public LyricsListView(@NonNull final Context context) {
        this(context, null);
    }

    public LyricsListView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the per-script and per-item lookup tables of style keys, reads the XML attributes
     * through them into the adapter's style, sets up divider and selector, loads optional preview
     * lines, wires the touch gestures, and finally creates the two observers. defStyle is passed
     * to obtainStyledAttributes only.
     */
    @SuppressWarnings("deprecation")
    public LyricsListView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs);

        // Per script: style key -> styleable index of the matching attribute.
        EnumMap<Lyrics.Script, SparseIntArray> scripts = new EnumMap<>(Lyrics.Script.class);

        {
            // Keys are shared across all three script tables and the item table, so the same key
            // always maps to the attribute with the same suffix for that script. SparseIntArray
            // keeps its keys sorted, so the order of these put calls, such as 131092 after 131094,
            // has no effect.
            SparseIntArray a = new SparseIntArray();
            a.put(196608, styleable.LyricsListView_valvotia_line_layout_width);
            a.put(196609, styleable.LyricsListView_valvotia_line_layout_height);
            a.put(196619, styleable.LyricsListView_valvotia_line_layout_gravity);
            a.put(196610, styleable.LyricsListView_valvotia_line_layout_margin);
            a.put(196611, styleable.LyricsListView_valvotia_line_layout_margin_left);
            a.put(196612, styleable.LyricsListView_valvotia_line_layout_margin_top);
            a.put(196613, styleable.LyricsListView_valvotia_line_layout_margin_right);
            a.put(196614, styleable.LyricsListView_valvotia_line_layout_margin_bottom);
            a.put(196615, styleable.LyricsListView_valvotia_line_layout_margin_start);
            a.put(196616, styleable.LyricsListView_valvotia_line_layout_margin_end);
            a.put(65536,  styleable.LyricsListView_valvotia_line_padding);
            a.put(65537,  styleable.LyricsListView_valvotia_line_paddingLeft);
            a.put(65538,  styleable.LyricsListView_valvotia_line_paddingTop);
            a.put(65539,  styleable.LyricsListView_valvotia_line_paddingRight);
            a.put(65540,  styleable.LyricsListView_valvotia_line_paddingBottom);
            a.put(65541,  styleable.LyricsListView_valvotia_line_paddingStart);
            a.put(65542,  styleable.LyricsListView_valvotia_line_paddingEnd);
            a.put(65545,  styleable.LyricsListView_valvotia_line_background);
            a.put(131072, styleable.LyricsListView_valvotia_line_gravity);
            a.put(131073, styleable.LyricsListView_valvotia_line_typeface);
            a.put(131074, styleable.LyricsListView_valvotia_line_textStyle);
            a.put(131075, styleable.LyricsListView_valvotia_line_textSize);
            a.put(131076, styleable.LyricsListView_valvotia_line_textColor);
            a.put(131077, styleable.LyricsListView_valvotia_line_textScaleX);
            a.put(131078, styleable.LyricsListView_valvotia_line_shadowColor);
            a.put(131079, styleable.LyricsListView_valvotia_line_shadowDx);
            a.put(131080, styleable.LyricsListView_valvotia_line_shadowDy);
            a.put(131081, styleable.LyricsListView_valvotia_line_shadowRadius);
            a.put(131082, styleable.LyricsListView_valvotia_line_includeFontPadding);
            a.put(131083, styleable.LyricsListView_valvotia_line_lineSpacingExtra);
            a.put(131084, styleable.LyricsListView_valvotia_line_lineSpacingMultiplier);
            a.put(131085, styleable.LyricsListView_valvotia_line_fontFamily);
            a.put(131086, styleable.LyricsListView_valvotia_line_elegantTextHeight);
            a.put(131087, styleable.LyricsListView_valvotia_line_letterSpacing);
            a.put(131088, styleable.LyricsListView_valvotia_line_fontFeatureSettings);
            a.put(131089, styleable.LyricsListView_valvotia_line_breakStrategy);
            a.put(131090, styleable.LyricsListView_valvotia_line_autoSizeTextType);
            a.put(131091, styleable.LyricsListView_valvotia_line_autoSizeStepGranularity);
            a.put(131093, styleable.LyricsListView_valvotia_line_autoSizeMinTextSize);
            a.put(131094, styleable.LyricsListView_valvotia_line_autoSizeMaxTextSize);
            a.put(131092, styleable.LyricsListView_valvotia_line_autoSizePresetSizes);
            a.put(131095, styleable.LyricsListView_valvotia_line_textColorAnimation);

            // Every script table holds the same 43 keys, each paired with the attribute of its own
            // prefix: line_, line_translation_ or line_romanization_.
            scripts.put(Lyrics.Script.ORIGINAL, a);
        }

        {
            SparseIntArray a = new SparseIntArray();
            a.put(196608, styleable.LyricsListView_valvotia_line_translation_layout_width);
            a.put(196609, styleable.LyricsListView_valvotia_line_translation_layout_height);
            a.put(196619, styleable.LyricsListView_valvotia_line_translation_layout_gravity);
            a.put(196610, styleable.LyricsListView_valvotia_line_translation_layout_margin);
            a.put(196611, styleable.LyricsListView_valvotia_line_translation_layout_margin_left);
            a.put(196612, styleable.LyricsListView_valvotia_line_translation_layout_margin_top);
            a.put(196613, styleable.LyricsListView_valvotia_line_translation_layout_margin_right);
            a.put(196614, styleable.LyricsListView_valvotia_line_translation_layout_margin_bottom);
            a.put(196615, styleable.LyricsListView_valvotia_line_translation_layout_margin_start);
            a.put(196616, styleable.LyricsListView_valvotia_line_translation_layout_margin_end);
            a.put(65536,  styleable.LyricsListView_valvotia_line_translation_padding);
            a.put(65537,  styleable.LyricsListView_valvotia_line_translation_paddingLeft);
            a.put(65538,  styleable.LyricsListView_valvotia_line_translation_paddingTop);
            a.put(65539,  styleable.LyricsListView_valvotia_line_translation_paddingRight);
            a.put(65540,  styleable.LyricsListView_valvotia_line_translation_paddingBottom);
            a.put(65541,  styleable.LyricsListView_valvotia_line_translation_paddingStart);
            a.put(65542,  styleable.LyricsListView_valvotia_line_translation_paddingEnd);
            a.put(65545,  styleable.LyricsListView_valvotia_line_translation_background);
            a.put(131072, styleable.LyricsListView_valvotia_line_translation_gravity);
            a.put(131073, styleable.LyricsListView_valvotia_line_translation_typeface);
            a.put(131074, styleable.LyricsListView_valvotia_line_translation_textStyle);
            a.put(131075, styleable.LyricsListView_valvotia_line_translation_textSize);
            a.put(131076, styleable.LyricsListView_valvotia_line_translation_textColor);
            a.put(131077, styleable.LyricsListView_valvotia_line_translation_textScaleX);
            a.put(131078, styleable.LyricsListView_valvotia_line_translation_shadowColor);
            a.put(131079, styleable.LyricsListView_valvotia_line_translation_shadowDx);
            a.put(131080, styleable.LyricsListView_valvotia_line_translation_shadowDy);
            a.put(131081, styleable.LyricsListView_valvotia_line_translation_shadowRadius);
            a.put(131082, styleable.LyricsListView_valvotia_line_translation_includeFontPadding);
            a.put(131083, styleable.LyricsListView_valvotia_line_translation_lineSpacingExtra);
            a.put(131084, styleable.LyricsListView_valvotia_line_translation_lineSpacingMultiplier);
            a.put(131085, styleable.LyricsListView_valvotia_line_translation_fontFamily);
            a.put(131086, styleable.LyricsListView_valvotia_line_translation_elegantTextHeight);
            a.put(131087, styleable.LyricsListView_valvotia_line_translation_letterSpacing);
            a.put(131088, styleable.LyricsListView_valvotia_line_translation_fontFeatureSettings);
            a.put(131089, styleable.LyricsListView_valvotia_line_translation_breakStrategy);
            a.put(131090, styleable.LyricsListView_valvotia_line_translation_autoSizeTextType);
            a.put(131091, styleable.LyricsListView_valvotia_line_translation_autoSizeStepGranularity);
            a.put(131093, styleable.LyricsListView_valvotia_line_translation_autoSizeMinTextSize);
            a.put(131094, styleable.LyricsListView_valvotia_line_translation_autoSizeMaxTextSize);
            a.put(131092, styleable.LyricsListView_valvotia_line_translation_autoSizePresetSizes);
            a.put(131095, styleable.LyricsListView_valvotia_line_translation_textColorAnimation);

            scripts.put(Lyrics.Script.TRANSLATION, a);
        }

        {
            SparseIntArray a = new SparseIntArray();
            a.put(196608, styleable.LyricsListView_valvotia_line_romanization_layout_width);
            a.put(196609, styleable.LyricsListView_valvotia_line_romanization_layout_height);
            a.put(196619, styleable.LyricsListView_valvotia_line_romanization_layout_gravity);
            a.put(196610, styleable.LyricsListView_valvotia_line_romanization_layout_margin);
            a.put(196611, styleable.LyricsListView_valvotia_line_romanization_layout_margin_left);
            a.put(196612, styleable.LyricsListView_valvotia_line_romanization_layout_margin_top);
            a.put(196613, styleable.LyricsListView_valvotia_line_romanization_layout_margin_right);
            a.put(196614, styleable.LyricsListView_valvotia_line_romanization_layout_margin_bottom);
            a.put(196615, styleable.LyricsListView_valvotia_line_romanization_layout_margin_start);
            a.put(196616, styleable.LyricsListView_valvotia_line_romanization_layout_margin_end);
            a.put(65536,  styleable.LyricsListView_valvotia_line_romanization_padding);
            a.put(65537,  styleable.LyricsListView_valvotia_line_romanization_paddingLeft);
            a.put(65538,  styleable.LyricsListView_valvotia_line_romanization_paddingTop);
            a.put(65539,  styleable.LyricsListView_valvotia_line_romanization_paddingRight);
            a.put(65540,  styleable.LyricsListView_valvotia_line_romanization_paddingBottom);
            a.put(65541,  styleable.LyricsListView_valvotia_line_romanization_paddingStart);
            a.put(65542,  styleable.LyricsListView_valvotia_line_romanization_paddingEnd);
            a.put(65545,  styleable.LyricsListView_valvotia_line_romanization_background);
            a.put(131072, styleable.LyricsListView_valvotia_line_romanization_gravity);
            a.put(131073, styleable.LyricsListView_valvotia_line_romanization_typeface);
            a.put(131074, styleable.LyricsListView_valvotia_line_romanization_textStyle);
            a.put(131075, styleable.LyricsListView_valvotia_line_romanization_textSize);
            a.put(131076, styleable.LyricsListView_valvotia_line_romanization_textColor);
            a.put(131077, styleable.LyricsListView_valvotia_line_romanization_textScaleX);
            a.put(131078, styleable.LyricsListView_valvotia_line_romanization_shadowColor);
            a.put(131079, styleable.LyricsListView_valvotia_line_romanization_shadowDx);
            a.put(131080, styleable.LyricsListView_valvotia_line_romanization_shadowDy);
            a.put(131081, styleable.LyricsListView_valvotia_line_romanization_shadowRadius);
            a.put(131082, styleable.LyricsListView_valvotia_line_romanization_includeFontPadding);
            a.put(131083, styleable.LyricsListView_valvotia_line_romanization_lineSpacingExtra);
            a.put(131084, styleable.LyricsListView_valvotia_line_romanization_lineSpacingMultiplier);
            a.put(131085, styleable.LyricsListView_valvotia_line_romanization_fontFamily);
            a.put(131086, styleable.LyricsListView_valvotia_line_romanization_elegantTextHeight);
            a.put(131087, styleable.LyricsListView_valvotia_line_romanization_letterSpacing);
            a.put(131088, styleable.LyricsListView_valvotia_line_romanization_fontFeatureSettings);
            a.put(131089, styleable.LyricsListView_valvotia_line_romanization_breakStrategy);
            a.put(131090, styleable.LyricsListView_valvotia_line_romanization_autoSizeTextType);
            a.put(131091, styleable.LyricsListView_valvotia_line_romanization_autoSizeStepGranularity);
            a.put(131093, styleable.LyricsListView_valvotia_line_romanization_autoSizeMinTextSize);
            a.put(131094, styleable.LyricsListView_valvotia_line_romanization_autoSizeMaxTextSize);
            a.put(131092, styleable.LyricsListView_valvotia_line_romanization_autoSizePresetSizes);
            a.put(131095, styleable.LyricsListView_valvotia_line_romanization_textColorAnimation);

            scripts.put(Lyrics.Script.ROMANIZATION, a);
        }

        // Items take only six keys here: the combined padding, the four side paddings and the
        // background. Start and end padding keys appear only in the script tables.
        SparseIntArray items = new SparseIntArray();
        items.put(65536, styleable.LyricsListView_valvotia_item_padding);
        items.put(65537, styleable.LyricsListView_valvotia_item_paddingLeft);
        items.put(65538, styleable.LyricsListView_valvotia_item_paddingTop);
        items.put(65539, styleable.LyricsListView_valvotia_item_paddingRight);
        items.put(65540, styleable.LyricsListView_valvotia_item_paddingBottom);
        items.put(65545, styleable.LyricsListView_valvotia_item_background);

        // The TypedArray is read by loadStyleAttributes and by the divider, selector and entries
        // code below, and is recycled only after the last of these reads.
        TypedArray a = context.obtainStyledAttributes(attrs, styleable.LyricsListView, defStyle, 0);

        // The adapter must exist before loadStyleAttributes, because the attributes are written
        // into the adapter's own style.
        adapter = new LyricsAdapter();
        adapter.getStyle().loadStyleAttributes(context, a, scripts, items);

        // Calls the superclass directly because this class's setAdapter always throws.
        super.setAdapter(adapter);

        // The theme divider is kept in defaultDivider. An explicit android:divider wins. Otherwise
        // the divider is removed unless valvotia_useDefaultDivider is true, which defaults to
        // false.
        defaultDivider = getDivider();
        a.hasValue(styleable.LyricsListView_android_divider);
        boolean useDefaultDivider = a.getBoolean(styleable.LyricsListView_valvotia_useDefaultDivider, false);
        Drawable d = a.getDrawable(styleable.LyricsListView_android_divider);
        if (d != null) {
            setDivider(d);
        } else if (!useDefaultDivider) {
            setDivider(null);
        }

        // The theme selector is kept in defaultSelector. An explicit valvotia_selector wins.
        // Otherwise the theme selector stays unless valvotia_useDefaultSelector is false, which
        // defaults to true; this is the opposite default from the divider flag.
        defaultSelector = getSelector();
        a.hasValue(styleable.LyricsListView_valvotia_selector);
        boolean useDefaultSelector = a.getBoolean(styleable.LyricsListView_valvotia_useDefaultSelector, true);
        d = a.getDrawable(styleable.LyricsListView_valvotia_selector);
        if (d != null) {
            setSelector(d);
        } else if (!useDefaultSelector) {
            setSelector(null);
        }

        // Optional text lines from XML are put into the adapter as its content, and
        // notifyDataSetChanged makes the list show them. When the attribute is absent the list
        // stays empty until lyrics arrive.
        CharSequence[] entries = a.getTextArray(styleable.LyricsListView_valvotia_entries);
        if (entries != null) {
            adapter.setTextLines(entries);
            adapter.notifyDataSetChanged();
        }

        // Reading from the TypedArray after this call is not allowed, so every attribute read must
        // stay above it.
        a.recycle();

        // One gesture listener serves scroll, single tap and double tap; the touch listener below
        // feeds it every event.
        final ChildTapGestureListener g = new ChildTapGestureListener(this);
        // Marks the start of a manual scroll and returns true only on the scroll that sets the
        // flag; later scrolls while the flag is already set return false.
        g.setScrollListener(new Converter<View, Boolean>() {
            @NonNull @Override public Boolean apply(@NonNull View value) {
                if (!scrolledByUser) {
                    scrolledByUser = true;
                    return true;
                }
                return false;
            }
        });
        // A single tap after manual scrolling gives control back to automatic scrolling. It
        // returns true only when the flag was set; a tap without prior scrolling returns false and
        // changes nothing.
        g.setSingleTapListener(new Converter<Pair<Integer, View>, Boolean>() {
            @NonNull @Override public Boolean apply(@NonNull Pair<Integer, View> value) {
                if (scrolledByUser) {
                    scrolledByUser = false;
                    Valvotia sdk = adapter.getValvotia();
                    MediaController.MediaPlayerControl player = sdk != null ? sdk.getAnimationControl().getMediaPlayerControl() : null;
                    Lyrics lyrics = adapter.getLyrics();
                    // The immediate scroll happens only when a player exists and the lyrics type
                    // is animatable. Otherwise the cleared flag simply lets the next layout or
                    // active-line change do the scrolling.
                    if (player != null && lyrics != null && lyrics.getType().isAnimatable) {
                        scrollToActiveLine(true);
                    }
                    return true;
                }
                return false;
            }
        });
        // A double tap on a line seeks playback to that line's start time and starts playback if
        // it is paused. It returns false when there is no player, no lyrics, or lyrics that are
        // not animatable.
        g.setDoubleTapListener(new Converter<Pair<Integer, View>, Boolean>() {
            @NonNull @Override
            public Boolean apply(Pair<Integer, View> value) {
                Valvotia sdk = adapter.getValvotia();
                MediaController.MediaPlayerControl player = sdk != null ? sdk.getAnimationControl().getMediaPlayerControl() : null;
                Lyrics lyrics = adapter.getLyrics();
                if (player != null && lyrics != null && lyrics.getType().isAnimatable) {
                    // getPositionForView counts header views, so subtracting getHeaderViewsCount()
                    // gives the lyric line index. This reverses the addition in
                    // scrollToActiveLine. Example: with one header, tapping the third row gives
                    // position 2 and line index 1.
                    int position = getPositionForView(value.second), index = position - getHeaderViewsCount();
                    // A line without a time range gives null; then no seek happens, but the flag
                    // is still cleared and the tap counts as handled.
                    TimeRange time = lyrics.getLineTime(index);
                    if (time != null) {
                        // The seek target is the line start plus 20 in the units of TimeRange.
                        // Example: a line starting at 5000 gives a seek position of 5020.
                        int offset = 20, seek_pos = time.start + offset;
                        int current_pos = player.getCurrentPosition();
                        // Seeking is done only in a direction the player allows. Example: with a
                        // seek position of 5020, a current position of 3000 needs
                        // canSeekForward(), and one of 8000 needs canSeekBackward(); if that
                        // direction is not allowed, no seek or start happens.
                        if ((current_pos <= seek_pos && player.canSeekForward()) || (current_pos > seek_pos && player.canSeekBackward())) {
                            player.seekTo(seek_pos);
                            // After a seek, playback is started when it was paused, so the tapped
                            // line starts playing.
                            if (!player.isPlaying()) {
                                player.start();
                            }
                        }
                    }
                    // Clearing the flag after a double tap lets the active line that follows the
                    // seek be scrolled to automatically.
                    scrolledByUser = false;
                    return true;
                }
                return false;
            }
        });
        // Returning true from onTouch keeps ListView's own touch handling from seeing that event,
        // so whatever the gesture listener reports as consumed does not also reach the list.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return g.onTouchEvent(event);
            }
        });

        // The observers are created last because they are final fields that take this view; they
        // are registered later, by updateSubscriptions, once a Valvotia instance and attachment
        // exist.
        lyricsObserver = new LyricsObserver(this);
        activeLineObserver = new ActiveLineObserver(this);
    }

    /**
     * After each child is attached, the adapter is told about it. ListView wraps its adapter in a
     * HeaderViewListAdapter when headers or footers exist, so the wrapper is unwrapped first; any
     * other adapter type is skipped.
     */
    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);

        ListAdapter a = getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        if (a instanceof LyricsAdapter) {
            ((LyricsAdapter) a).notifyChildrenAttached(child);
        }
    }

    /**
     * Each call returns a new editor holding its own style object, so two editors in use at once
     * do not see each other's changes, and the one applied last decides the result.
     */
    @NonNull
    public AttributesEditor editAttributes() {
        return new AttributesEditor(this);
    }

    /**
     * Reports this class's name to accessibility services instead of ListView's.
     */
    @NonNull @Override public CharSequence getAccessibilityClassName() {
        return LyricsListView.class.getName();
    }

    /**
     * Returns the index in lyric-line terms, without header views; -1 when there is no active
     * line.
     */
    public int getActiveLine() {
        return activeLine;
    }

    /**
     * Item-level getters read the adapter's style as it is now, including changes from any editor
     * already applied.
     */
    @Nullable
    public Drawable getItemBackground() {
        return adapter.getStyle().getViewBackground();
    }

    public int getItemPaddingBottom() {
        return adapter.getStyle().getViewPaddingTop();
    }

    public int getItemPaddingEnd() {
        return adapter.getStyle().getViewVisibility(this);
    }

    public int getItemPaddingLeft() {
        return adapter.getStyle().getViewLeft(this);
    }

    public int getItemPaddingRight() {
        return adapter.getStyle().getViewTop(this);
    }

    public int getItemPaddingStart() {
        return adapter.getStyle().getViewRight(this);
    }

    public int getItemPaddingTop() {
        return adapter.getStyle().getViewPaddingLeft();
    }

    /**
     * Getters without a Script argument read ORIGINAL lines, matching the setters without a Script
     * argument.
     */
    @NonNull
    public ColorStateList getLineAnimationColors() {
        return adapter.getStyle().getTextColors(Lyrics.Script.ORIGINAL);
    }

    public int getLineAutoSizeMaxTextSize() {
        return adapter.getStyle().getTextMaxWidth(Lyrics.Script.ORIGINAL);
    }

    public int getLineAutoSizeMinTextSize() {
        return adapter.getStyle().getTextLineCount(Lyrics.Script.ORIGINAL);
    }

    public int getLineAutoSizeStepGranularity() {
        return adapter.getStyle().getTextMinLines(Lyrics.Script.ORIGINAL);
    }

    @NonNull
    public int[] getLineAutoSizeTextAvailableSizes() {
        return adapter.getStyle().getTextRange(Lyrics.Script.ORIGINAL);
    }

    public int getLineAutoSizeTextType() {
        return adapter.getStyle().getTextMaxLines(Lyrics.Script.ORIGINAL);
    }

    @Nullable
    public Drawable getLineBackground() {
        return adapter.getStyle().getViewBackground(Lyrics.Script.ORIGINAL);
    }

    public int getLineBreakStrategy() {
        return adapter.getStyle().getTextGravity(Lyrics.Script.ORIGINAL);
    }

    public int getLineGravity() {
        return adapter.getStyle().getTextPaddingLeft(Lyrics.Script.ORIGINAL);
    }

    public boolean getLineIncludeFontPadding() {
        return adapter.getStyle().isTextUnderlined(Lyrics.Script.ORIGINAL);
    }

    public int getLineLayoutBottomMargin() {
        return adapter.getStyle().getLayoutMarginBottom(Lyrics.Script.ORIGINAL);
    }

    public int getLineLayoutEndMargin() {
        return adapter.getStyle().getLayoutTopFor(Lyrics.Script.ORIGINAL, this);
    }

    public int getLineLayoutGravity() {
        return adapter.getStyle().getLayoutMarginLeft(Lyrics.Script.ORIGINAL);
    }

    public int getLineLayoutHeight() {
        return adapter.getStyle().getLayoutHeight(Lyrics.Script.ORIGINAL);
    }

    public int getLineLayoutLeftMargin() {
        return adapter.getStyle().getLayoutWidthFor(Lyrics.Script.ORIGINAL, this);
    }

    public int getLineLayoutRightMargin() {
        return adapter.getStyle().getLayoutHeightFor(Lyrics.Script.ORIGINAL, this);
    }

    public int getLineLayoutStartMargin() {
        return adapter.getStyle().getLayoutLeftFor(Lyrics.Script.ORIGINAL, this);
    }

    public int getLineLayoutTopMargin() {
        return adapter.getStyle().getLayoutMarginTop(Lyrics.Script.ORIGINAL);
    }

    public int getLineLayoutWidth() {
        return adapter.getStyle().getLayoutWidth(Lyrics.Script.ORIGINAL);
    }

    public float getLineLetterSpacing() {
        return adapter.getStyle().getTextAlpha(Lyrics.Script.ORIGINAL);
    }

    public int getLinePaddingBottom() {
        return adapter.getStyle().getViewPaddingBottom(Lyrics.Script.ORIGINAL);
    }

    public int getLinePaddingEnd() {
        return adapter.getStyle().getViewBottomFor(Lyrics.Script.ORIGINAL, this);
    }

    public int getLinePaddingLeft() {
        return adapter.getStyle().getViewRightFor(Lyrics.Script.ORIGINAL, this);
    }

    public int getLinePaddingRight() {
        return adapter.getStyle().getViewLeftFor(Lyrics.Script.ORIGINAL, this);
    }

    public int getLinePaddingStart() {
        return adapter.getStyle().getViewTopFor(Lyrics.Script.ORIGINAL, this);
    }

    public int getLinePaddingTop() {
        return adapter.getStyle().getViewPaddingRight(Lyrics.Script.ORIGINAL);
    }

    @ColorInt
    public int getLineShadowColor() {
        return adapter.getStyle().getTextColor(Lyrics.Script.ORIGINAL);
    }

    public float getLineShadowDx() {
        return adapter.getStyle().getTextSpacingExtra(Lyrics.Script.ORIGINAL);
    }

    public float getLineShadowDy() {
        return adapter.getStyle().getTextShadowRadius(Lyrics.Script.ORIGINAL);
    }

    public float getLineShadowRadius() {
        return adapter.getStyle().getTextSpacingMultiplier(Lyrics.Script.ORIGINAL);
    }

    public float getLineSpacingExtra() {
        return adapter.getStyle().getTextShadowDx(Lyrics.Script.ORIGINAL);
    }

    public float getLineSpacingMultiplier() {
        return adapter.getStyle().getTextShadowDy(Lyrics.Script.ORIGINAL);
    }

    @NonNull
    public ColorStateList getLineTextColors() {
        return adapter.getStyle().getTextColorStateList(Lyrics.Script.ORIGINAL);
    }

    public float getLineTextScaleX() {
        return adapter.getStyle().getTextScale(Lyrics.Script.ORIGINAL);
    }

    public float getLineTextSize() {
        return adapter.getStyle().getTextSize(Lyrics.Script.ORIGINAL);
    }

    @NonNull
    public Typeface getLineTypeface() {
        return adapter.getStyle().getTextTypeface(Lyrics.Script.ORIGINAL);
    }

    /**
     * Returns whatever lyrics the adapter currently holds, which may be null before any lyrics
     * arrive.
     */
    @Nullable
    public Lyrics getLyrics() {
        return adapter.getLyrics();
    }

    /**
     * Returns the instance last passed to setValvotia, or null.
     */
    @Nullable
    public Valvotia getValvotia() {
        return adapter.getValvotia();
    }

    public boolean isLineElegantTextHeight() {
        return adapter.getStyle().isTextAllCaps(Lyrics.Script.ORIGINAL);
    }

    /**
     * These overloads read the same style properties as the getters above, but for the given
     * script.
     */
    @NonNull
    public ColorStateList getLineAnimationColors(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextColors(script);
    }

    public int getLineAutoSizeMaxTextSize(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextMaxWidth(script);
    }

    public int getLineAutoSizeMinTextSize(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextLineCount(script);
    }

    public int getLineAutoSizeStepGranularity(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextMinLines(script);
    }

    @NonNull
    public int[] getLineAutoSizeTextAvailableSizes(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextRange(script);
    }

    public int getLineAutoSizeTextType(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextMaxLines(script);
    }

    @Nullable
    public Drawable getLineBackground(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getViewBackground(script);
    }

    public int getLineBreakStrategy(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextGravity(script);
    }

    public int getLineGravity(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextPaddingLeft(script);
    }

    public boolean getLineIncludeFontPadding(@NonNull Lyrics.Script script) {
        return adapter.getStyle().isTextUnderlined(script);
    }

    public int getLineLayoutBottomMargin(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getLayoutMarginBottom(script);
    }

    public int getLineLayoutEndMargin(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getLayoutTopFor(script, this);
    }

    public int getLineLayoutGravity(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getLayoutMarginLeft(script);
    }

    public int getLineLayoutHeight(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getLayoutHeight(script);
    }

    public int getLineLayoutLeftMargin(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getLayoutWidthFor(script, this);
    }

    public int getLineLayoutRightMargin(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getLayoutHeightFor(script, this);
    }

    public int getLineLayoutStartMargin(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getLayoutLeftFor(script, this);
    }

    public int getLineLayoutTopMargin(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getLayoutMarginTop(script);
    }

    public int getLineLayoutWidth(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getLayoutWidth(script);
    }

    public float getLineLetterSpacing(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextAlpha(script);
    }

    public int getLinePaddingBottom(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getViewPaddingBottom(script);
    }

    public int getLinePaddingEnd(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getViewBottomFor(script, this);
    }

    public int getLinePaddingLeft(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getViewRightFor(script, this);
    }

    public int getLinePaddingRight(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getViewLeftFor(script, this);
    }

    public int getLinePaddingStart(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getViewTopFor(script, this);
    }

    public int getLinePaddingTop(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getViewPaddingRight(script);
    }

    @ColorInt
    public int getLineShadowColor(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextColor(script);
    }

    public float getLineShadowDx(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextSpacingExtra(script);
    }

    public float getLineShadowDy(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextShadowRadius(script);
    }

    public float getLineShadowRadius(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextSpacingMultiplier(script);
    }

    public float getLineSpacingExtra(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextShadowDx(script);
    }

    public float getLineSpacingMultiplier(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextShadowDy(script);
    }

    @NonNull
    public ColorStateList getLineTextColors(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextColorStateList(script);
    }

    public float getLineTextScaleX(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextScale(script);
    }

    public float getLineTextSize(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextSize(script);
    }

    @NonNull
    public Typeface getLineTypeface(@NonNull Lyrics.Script script) {
        return adapter.getStyle().getTextTypeface(script);
    }

    public boolean isLineElegantTextHeight(@NonNull Lyrics.Script script) {
        return adapter.getStyle().isTextAllCaps(script);
    }

    /**
     * Attaching to a window may register the observers, through setAttachedInTree and
     * updateSubscriptions.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAttachedInTree(true);
    }

    /**
     * Detaching unregisters both observers, so a detached view gets no lyrics or active-line
     * updates.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAttachedInTree(false);
    }

    /**
     * After a temporary detach ends, the view counts as attached only if it again has a window
     * token; this keeps the flag accurate if it was not put back in a window.
     */
    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        setAttachedInTree(getWindowToken() != null);
    }

    /**
     * Every layout pass tries to put the active line in the middle with animation; after a manual
     * scroll scrollToActiveLine does nothing, so layout does not fight the user.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToActiveLine(true);
    }

    /**
     * A temporary detach, such as during list recycling inside a parent, is treated like a real
     * detach and drops the subscriptions until it ends.
     */
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        setAttachedInTree(false);
    }

    @Override public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    /**
     * isShown() is true only when this view and all its ancestors are visible, so hiding any
     * parent also stops active-line updates.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setVisibleInTree(isShown());
    }

    /**
     * Each convenience setter builds its own editor and applies it at once. Several calls in a row
     * each copy the style back and queue a refresh; the pending refresh is replaced each time, so
     * only one runs.
     */
    public void setItemBackgroundColor(@ColorInt int color) {
        editAttributes()
                .setItemBackgroundColor(color)
                .apply();
    }

    public void setItemBackgroundDrawable(@Nullable Drawable background) {
        editAttributes()
                .setItemBackground(background)
                .apply();
    }

    public void setItemBackgroundResource(@DrawableRes int resId) {
        editAttributes()
                .setItemBackgroundResource(resId)
                .apply();
    }

    public void setItemPadding(int left, int top, int right, int bottom) {
        editAttributes()
                .setItemPadding(left, top, right, bottom)
                .apply();
    }

    public void setItemPaddingRelative(int start, int top, int end, int bottom) {
        editAttributes()
                .setItemPaddingRelative(start, top, end, bottom)
                .apply();
    }

    /**
     * Overloads with a Script argument change only that script; the ones without change ORIGINAL;
     * the All variants change every script.
     */
    public void setLineAnimationColor(@NonNull Lyrics.Script script, @ColorInt int color) {
        editAttributes()
                .setLineAnimationColor(script, color)
                .apply();
    }

    public void setLineAnimationColor(@NonNull Lyrics.Script script, @NonNull ColorStateList colors) {
        editAttributes()
                .setLineAnimationColor(script, colors)
                .apply();
    }

    public void setLineAnimationColor(@ColorInt int color) {
        editAttributes()
                .setLineAnimationColor(color)
                .apply();
    }

    public void setLineAnimationColor(@NonNull ColorStateList colors) {
        editAttributes()
                .setLineAnimationColor(colors)
                .apply();
    }

    public void setLineAnimationColorAll(@ColorInt int color) {
        editAttributes()
                .setLineAnimationColorAll(color)
                .apply();
    }

    public void setLineAnimationColorAll(@NonNull ColorStateList colors) {
        editAttributes()
                .setLineAnimationColorAll(colors)
                .apply();
    }

    /**
     * Applies the autosize range for one script. The values and unit are passed through unchanged
     * to the editor method of the same name.
     */
    public void setLineAutoSizeTextTypeUniformWithConfiguration(
            @NonNull Lyrics.Script script,
            int autoSizeMinTextSize,
            int autoSizeMaxTextSize,
            int autoSizeStepGranularity,
            int unit) {
        editAttributes()
                .setLineAutoSizeTextTypeUniformWithConfiguration(
                        script,
                        autoSizeMinTextSize,
                        autoSizeMaxTextSize,
                        autoSizeStepGranularity,
                        unit)
                .apply();
    }

    public void setLineAutoSizeTextTypeUniformWithConfiguration(
            int autoSizeMinTextSize,
            int autoSizeMaxTextSize,
            int autoSizeStepGranularity,
            int unit) {
        editAttributes()
                .setLineAutoSizeTextTypeUniformWithConfiguration(
                        autoSizeMinTextSize,
                        autoSizeMaxTextSize,
                        autoSizeStepGranularity,
                        unit)
                .apply();
    }

    public void setLineAutoSizeTextTypeUniformWithConfigurationAll(
            int autoSizeMinTextSize,
            int autoSizeMaxTextSize,
            int autoSizeStepGranularity,
            int unit) {
        editAttributes()
                .setLineAutoSizeTextTypeUniformWithConfigurationAll(
                        autoSizeMinTextSize,
                        autoSizeMaxTextSize,
                        autoSizeStepGranularity,
                        unit)
                .apply();
    }

    public void setLineAutoSizeTextTypeUniformWithPresetSizes(
            @NonNull Lyrics.Script script,
            @NonNull int[] presetSizes,
            int unit) {
        editAttributes()
                .setLineAutoSizeTextTypeUniformWithPresetSizes(
                        script,
                        presetSizes,
                        unit)
                .apply();
    }

    public void setLineAutoSizeTextTypeUniformWithPresetSizes(
            @NonNull int[] presetSizes,
            int unit) {
        editAttributes()
                .setLineAutoSizeTextTypeUniformWithPresetSizes(
                        presetSizes,
                        unit)
                .apply();
    }

    public void setLineAutoSizeTextTypeUniformWithPresetSizesAll(
            @NonNull int[] presetSizes,
            int unit) {
        editAttributes()
                .setLineAutoSizeTextTypeUniformWithPresetSizesAll(
                        presetSizes,
                        unit)
                .apply();
    }

    public void setLineAutoSizeTextTypeWithDefaults(
            @NonNull Lyrics.Script script,
            int autoSizeTextType) {
        editAttributes()
                .setLineAutoSizeTextTypeWithDefaults(
                        script,
                        autoSizeTextType)
                .apply();
    }

    public void setLineAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
        editAttributes()
                .setLineAutoSizeTextTypeWithDefaults(autoSizeTextType)
                .apply();
    }

    public void setLineAutoSizeTextTypeWithDefaultsAll(int autoSizeTextType) {
        editAttributes()
                .setLineAutoSizeTextTypeWithDefaultsAll(autoSizeTextType)
                .apply();
    }

    public void setLineBackground(@NonNull Lyrics.Script script, @Nullable Drawable entryBackground) {
        editAttributes()
                .setLineBackground(script, entryBackground)
                .apply();
    }

    public void setLineBackground(@Nullable Drawable entryBackground) {
        editAttributes()
                .setLineBackground(entryBackground)
                .apply();
    }

    public void setLineBackgroundAll(@Nullable Drawable entryBackground) {
        editAttributes()
                .setLineBackgroundAll(entryBackground)
                .apply();
    }

    public void setLineBackgroundColor(@NonNull Lyrics.Script script, @ColorInt int entryBackgroundColor) {
        editAttributes()
                .setLineBackgroundColor(script, entryBackgroundColor)
                .apply();
    }

    public void setLineBackgroundColor(@ColorInt int entryBackgroundColor) {
        editAttributes()
                .setLineBackgroundColor(entryBackgroundColor)
                .apply();
    }

    public void setLineBackgroundColorAll(@ColorInt int entryBackgroundColor) {
        editAttributes()
                .setLineBackgroundColorAll(entryBackgroundColor)
                .apply();
    }

    public void setLineBackgroundResource(@NonNull Lyrics.Script script, @DrawableRes int entryBackgroundResource) {
        editAttributes()
                .setLineBackgroundResource(script, entryBackgroundResource)
                .apply();
    }

    public void setLineBackgroundResource(@DrawableRes int entryBackgroundResource) {
        editAttributes()
                .setLineBackgroundResource(entryBackgroundResource)
                .apply();
    }

    public void setLineBackgroundResourceAll(@DrawableRes int entryBackgroundResource) {
        editAttributes()
                .setLineBackgroundResourceAll(entryBackgroundResource)
                .apply();
    }

    public void setLineBreakStrategy(@NonNull Lyrics.Script script, int breakStrategy) {
        editAttributes()
                .setLineBreakStrategy(script, breakStrategy)
                .apply();
    }

    public void setLineBreakStrategy(int breakStrategy) {
        editAttributes()
                .setLineBreakStrategy(breakStrategy)
                .apply();
    }

    public void setLineBreakStrategyAll(int breakStrategy) {
        editAttributes()
                .setLineBreakStrategyAll(breakStrategy)
                .apply();
    }

    public void setLineElegantTextHeight(@NonNull Lyrics.Script script, boolean elegantTextHeight) {
        editAttributes()
                .setLineElegantTextHeight(script, elegantTextHeight)
                .apply();
    }

    public void setLineElegantTextHeight(boolean elegantTextHeight) {
        editAttributes()
                .setLineElegantTextHeight(elegantTextHeight)
                .apply();
    }

    public void setLineElegantTextHeightAll(boolean elegantTextHeight) {
        editAttributes()
                .setLineElegantTextHeightAll(elegantTextHeight)
                .apply();
    }

    public void setLineGravity(@NonNull Lyrics.Script script, int textStyle) {
        editAttributes()
                .setLineGravity(script, textStyle)
                .apply();
    }

    public void setLineGravity(int textStyle) {
        editAttributes()
                .setLineGravity(textStyle)
                .apply();
    }

    public void setLineGravityAll(int textStyle) {
        editAttributes()
                .setLineGravityAll(textStyle)
                .apply();
    }

    public void setLineIncludeFontPadding(@NonNull Lyrics.Script script, boolean elegantTextHeight) {
        editAttributes()
                .setLineIncludeFontPadding(script, elegantTextHeight)
                .apply();
    }

    public void setLineIncludeFontPadding(boolean elegantTextHeight) {
        editAttributes()
                .setLineIncludeFontPadding(elegantTextHeight)
                .apply();
    }

    public void setLineIncludeFontPaddingAll(boolean elegantTextHeight) {
        editAttributes()
                .setLineIncludeFontPaddingAll(elegantTextHeight)
                .apply();
    }

    public void setLineLayoutGravity(@NonNull Lyrics.Script script, int layoutGravity) {
        editAttributes()
                .setLineLayoutGravity(script, layoutGravity)
                .apply();
    }

    public void setLineLayoutGravity(int layoutGravity) {
        editAttributes()
                .setLineLayoutGravity(layoutGravity)
                .apply();
    }

    public void setLineLayoutGravityAll(int layoutGravity) {
        editAttributes()
                .setLineLayoutGravityAll(layoutGravity)
                .apply();
    }

    public void setLineLayoutHeight(@NonNull Lyrics.Script script, int layoutHeight) {
        editAttributes()
                .setLineLayoutHeight(script, layoutHeight)
                .apply();
    }

    public void setLineLayoutHeight(int layoutHeight) {
        editAttributes()
                .setLineLayoutHeight(layoutHeight)
                .apply();
    }

    public void setLineLayoutHeightAll(int layoutHeight) {
        editAttributes()
                .setLineLayoutHeightAll(layoutHeight)
                .apply();
    }

    /**
     * Margins given here go to the editor in left, top, right, bottom order; the Relative variants
     * below pass the view as well.
     */
    public void setLineLayoutMargins(
            @NonNull Lyrics.Script script,
            int layoutMarginLeft,
            int layoutMarginTop,
            int layoutMarginRight,
            int layoutMarginBottom) {
        editAttributes()
                .setLineLayoutMargins(
                        script,
                        layoutMarginLeft,
                        layoutMarginTop,
                        layoutMarginRight,
                        layoutMarginBottom)
                .apply();
    }

    public void setLineLayoutMargins(
            int layoutMarginLeft,
            int layoutMarginTop,
            int layoutMarginRight,
            int layoutMarginBottom) {
        editAttributes()
                .setLineLayoutMargins(
                        layoutMarginLeft,
                        layoutMarginTop,
                        layoutMarginRight,
                        layoutMarginBottom)
                .apply();
    }

    public void setLineLayoutMarginsAll(
            int layoutMarginLeft,
            int layoutMarginTop,
            int layoutMarginRight,
            int layoutMarginBottom) {
        editAttributes()
                .setLineLayoutMarginsAll(
                        layoutMarginLeft,
                        layoutMarginTop,
                        layoutMarginRight,
                        layoutMarginBottom)
                .apply();
    }

    public void setLineLayoutMarginsRelative(
            @NonNull Lyrics.Script script, int layoutMarginLeft, int layoutMarginTop, int layoutMarginRight, int layoutMarginBottom) {
        editAttributes()
                .setLineLayoutMarginsRelative(script, layoutMarginLeft, layoutMarginTop,
                        layoutMarginRight, layoutMarginBottom)
                .apply();
    }

    public void setLineLayoutMarginsRelative(
            int layoutMarginLeft, int layoutMarginTop, int layoutMarginRight, int layoutMarginBottom) {
        editAttributes()
                .setLineLayoutMarginsRelative(layoutMarginLeft, layoutMarginTop,
                        layoutMarginRight, layoutMarginBottom)
                .apply();
    }

    public void setLineLayoutMarginsRelativeAll(
            int layoutMarginLeft, int layoutMarginTop, int layoutMarginRight, int layoutMarginBottom) {
        editAttributes()
                .setLineLayoutMarginsRelativeAll(layoutMarginLeft, layoutMarginTop,
                        layoutMarginRight, layoutMarginBottom)
                .apply();
    }

    public void setLineLayoutWidth(@NonNull Lyrics.Script script, int layoutWidth) {
        editAttributes()
                .setLineLayoutWidth(script, layoutWidth)
                .apply();
    }

    public void setLineLayoutWidth(int layoutWidth) {
        editAttributes()
                .setLineLayoutWidth(layoutWidth)
                .apply();
    }

    public void setLineLayoutWidthAll(int layoutWidth) {
        editAttributes()
                .setLineLayoutWidthAll(layoutWidth)
                .apply();
    }

    public void setLineLetterSpacing(@NonNull Lyrics.Script script, float textAlpha) {
        editAttributes()
                .setLineLetterSpacing(script, textAlpha)
                .apply();
    }

    public void setLineLetterSpacing(float textAlpha) {
        editAttributes()
                .setLineLetterSpacing(textAlpha)
                .apply();
    }

    public void setLineLetterSpacingAll(float textAlpha) {
        editAttributes()
                .setLineLetterSpacingAll(textAlpha)
                .apply();
    }

    /**
     * Padding for the lines of one script, not for the whole item; item padding is set with
     * setItemPadding.
     */
    public void setLinePadding(
            @NonNull Lyrics.Script script, int layoutPaddingLeft, int layoutPaddingTop, int layoutPaddingRight, int layoutPaddingBottom) {
        editAttributes()
                .setLinePadding(
                        script,
                        layoutPaddingLeft,
                        layoutPaddingTop,
                        layoutPaddingRight,
                        layoutPaddingBottom)
                .apply();
    }

    public void setLinePadding(
            int layoutPaddingLeft, int layoutPaddingTop, int layoutPaddingRight, int layoutPaddingBottom) {
        editAttributes()
                .setLinePadding(
                        layoutPaddingLeft,
                        layoutPaddingTop,
                        layoutPaddingRight,
                        layoutPaddingBottom)
                .apply();
    }

    public void setLinePaddingAll(
            int layoutPaddingLeft, int layoutPaddingTop, int layoutPaddingRight, int layoutPaddingBottom) {
        editAttributes()
                .setLinePaddingAll(
                        layoutPaddingLeft,
                        layoutPaddingTop,
                        layoutPaddingRight,
                        layoutPaddingBottom)
                .apply();
    }

    public void setLinePaddingRelative(
            @NonNull Lyrics.Script script, int layoutPaddingLeft, int layoutPaddingTop,
            int layoutPaddingRight, int layoutPaddingBottom) {
        editAttributes()
                .setLinePaddingRelative(
                        script,
                        layoutPaddingLeft,
                        layoutPaddingTop,
                        layoutPaddingRight,
                        layoutPaddingBottom)
                .apply();
    }

    public void setLinePaddingRelative(
            int layoutPaddingLeft, int layoutPaddingTop,
            int layoutPaddingRight, int layoutPaddingBottom) {
        editAttributes()
                .setLinePaddingRelative(
                        layoutPaddingLeft,
                        layoutPaddingTop,
                        layoutPaddingRight,
                        layoutPaddingBottom)
                .apply();
    }

    public void setLinePaddingRelativeAll(
            int layoutPaddingLeft, int layoutPaddingTop,
            int layoutPaddingRight, int layoutPaddingBottom) {
        editAttributes()
                .setLinePaddingRelativeAll(
                        layoutPaddingLeft,
                        layoutPaddingTop,
                        layoutPaddingRight,
                        layoutPaddingBottom)
                .apply();
    }

    public void setLineShadowLayer(@NonNull Lyrics.Script script, float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
        editAttributes()
                .setLineShadowLayer(script, shadowRadius, shadowDx, shadowDy, shadowColor)
                .apply();
    }

    public void setLineShadowLayer(float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
        editAttributes()
                .setLineShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
                .apply();
    }

    public void setLineShadowLayerAll(float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
        editAttributes()
                .setLineShadowLayerAll(shadowRadius, shadowDx, shadowDy, shadowColor)
                .apply();
    }

    public void setLineSpacing(@NonNull Lyrics.Script script, float lineSpaceExtra, float lineSpaceMultiplier) {
        editAttributes()
                .setLineSpacing(script, lineSpaceExtra, lineSpaceMultiplier)
                .apply();
    }

    public void setLineSpacing(float lineSpaceExtra, float lineSpaceMultiplier) {
        editAttributes()
                .setLineSpacing(lineSpaceExtra, lineSpaceMultiplier)
                .apply();
    }

    public void setLineSpacingAll(float lineSpaceExtra, float lineSpaceMultiplier) {
        editAttributes()
                .setLineSpacingAll(lineSpaceExtra, lineSpaceMultiplier)
                .apply();
    }

    public void setLineTextColor(@NonNull Lyrics.Script script, @ColorInt int textColor) {
        editAttributes()
                .setLineTextColor(script, textColor)
                .apply();
    }

    public void setLineTextColor(@NonNull Lyrics.Script script, @NonNull ColorStateList textColor) {
        editAttributes()
                .setLineTextColor(script, textColor)
                .apply();
    }

    public void setLineTextColor(@ColorInt int textColor) {
        editAttributes()
                .setLineTextColor(textColor)
                .apply();
    }

    public void setLineTextColor(@NonNull ColorStateList textColor) {
        editAttributes()
                .setLineTextColor(textColor)
                .apply();
    }

    public void setLineTextColorAll(@ColorInt int textColor) {
        editAttributes()
                .setLineTextColorAll(textColor)
                .apply();
    }

    public void setLineTextColorAll(@NonNull ColorStateList textColor) {
        editAttributes()
                .setLineTextColorAll(textColor)
                .apply();
    }

    public void setLineTextScaleX(@NonNull Lyrics.Script script, float textScaleX) {
        editAttributes()
                .setLineTextScaleX(script, textScaleX)
                .apply();
    }

    public void setLineTextScaleX(float textScaleX) {
        editAttributes()
                .setLineTextScaleX(textScaleX)
                .apply();
    }

    public void setLineTextScaleXAll(float textScaleX) {
        editAttributes()
                .setLineTextScaleXAll(textScaleX)
                .apply();
    }

    /**
     * The float overloads go through setTextSizeDp; the overloads that take a unit go through
     * setTextSizeUnit with that unit.
     */
    public void setLineTextSize(@NonNull Lyrics.Script script, float textSize) {
        editAttributes()
                .setLineTextSize(script, textSize)
                .apply();
    }

    public void setLineTextSize(@NonNull Lyrics.Script script, int unit, float textSize) {
        editAttributes()
                .setLineTextSize(script, unit, textSize)
                .apply();
    }

    public void setLineTextSize(float textSize) {
        editAttributes()
                .setLineTextSize(textSize)
                .apply();
    }

    public void setLineTextSize(int unit, float textSize) {
        editAttributes()
                .setLineTextSize(unit, textSize)
                .apply();
    }

    public void setLineTextSizeAll(float textSize) {
        editAttributes()
                .setLineTextSizeAll(textSize)
                .apply();
    }

    public void setLineTextSizeAll(int unit, float textSize) {
        editAttributes()
                .setLineTextSizeAll(unit, textSize)
                .apply();
    }

    /**
     * A null typeface is accepted and passed on to the style as is.
     */
    public void setLineTypeface(@NonNull Lyrics.Script script, @Nullable Typeface typeface) {
        editAttributes()
                .setLineTypeface(script, typeface)
                .apply();
    }

    public void setLineTypeface(@NonNull Lyrics.Script script, @Nullable Typeface tf, int style) {
        editAttributes()
                .setLineTypeface(script, tf, style)
                .apply();
    }

    public void setLineTypeface(@Nullable Typeface typeface) {
        editAttributes()
                .setLineTypeface(typeface)
                .apply();
    }

    public void setLineTypeface(@Nullable Typeface tf, int style) {
        editAttributes()
                .setLineTypeface(tf, style)
                .apply();
    }

    public void setLineTypefaceAll(@Nullable Typeface typeface) {
        editAttributes()
                .setLineTypefaceAll(typeface)
                .apply();
    }

    public void setLineTypefaceAll(@Nullable Typeface tf, int style) {
        editAttributes()
                .setLineTypefaceAll(tf, style)
                .apply();
    }

    @Override
    public void setOnScrollListener(@Nullable OnScrollListener listener) {
        super.setOnScrollListener(listener);
    }

    /**
     * Switches the instance the view follows. Setting the same instance again does nothing.
     * Otherwise both observers are removed from the old instance, the adapter gets the new one,
     * and updateSubscriptions registers on it according to the current attach and visibility
     * state.
     */
    public void setValvotia(@Nullable final Valvotia sdk) {
        Valvotia current = adapter.getValvotia();
        if (current != sdk) {
            // The old instance is unsubscribed here because updateSubscriptions only ever deals
            // with the instance the adapter holds now.
            if (current != null) {
                current.getLyricsObservable().unregisterObserver(lyricsObserver);
                current.getAnimationControl().getActiveLineObservable().unregisterObserver(activeLineObserver);
            }
            adapter.setValvotia(sdk);
            // Passing null detaches from the old instance and leaves the view unsubscribed, since
            // updateSubscriptions returns early without an instance.
            updateSubscriptions();
        }
    }

    /**
     * The list always uses the adapter built in the constructor, so any attempt to set another
     * throws UnsupportedOperationException.
     */
    @Override
    public void setAdapter(@NonNull final ListAdapter adapter) {
        throw new UnsupportedOperationException("");
    }

    /**
     * Chooses which scripts the adapter shows; the style for every script is kept whether or not
     * it is shown.
     */
    public void showScripts(@NonNull Lyrics.Script... scripts) {
        adapter.setScripts(scripts);
    }

    /**
     * Copies the editor's style into the adapter's style, then schedules a refresh on the handler
     * instead of restyling at once.
     */
    private void applyAttributes(@NonNull AttributesEditor editor) {
        adapter.getStyle().copyFrom(editor.attributes);
        // Removing any pending refresh before sending a new one means a burst of apply() calls
        // leads to a single refresh, run after the current work on the handler's thread returns.
        handler.removeMessages(12345);
        Message msg = handler.obtainMessage(12345);
        handler.sendMessage(msg);
    }

    /**
     * Re-applies the current style to every child attached now. Rows not on screen are not touched
     * here.
     */
    private void refreshChildren() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v != null) {
                adapter.applyStyle(v);
            }
        }
    }

    /**
     * Does nothing while the user is scrolling by hand. Otherwise it converts the active line to a
     * list position by adding the header count.
     */
    private void scrollToActiveLine(boolean animated) {
        if (!scrolledByUser) {
            scrollToPosition(activeLine + getHeaderViewsCount(), animated);
        }
    }

    /**
     * Scrolls so the target row ends up centred vertically. It does nothing when the list has no
     * items or no laid-out children.
     */
    private void scrollToPosition(final int position, final boolean animated) {
        final int target;
        View targetView;
        final int offset;
        AppLogger.debug("scrollToActiveLine: activeLine=%d, smooth=%s, scrollByUser=%s, lyrics=%s",
                AppLogger.packArgs(activeLine, animated, scrolledByUser, getLyrics()));
        // Without children there are no row heights to measure, so scrolling waits until a later
        // layout pass calls this again.
        if (getCount() != 0 && getChildCount() != 0) {
            // The position is clamped into the adapter's range. Example: position -1 becomes 0,
            // and position 50 in a 30-row list becomes 29.
            target = LyricsUtils2.clamp(position, 0, getCount() - 1);
            // The target's own view can be used only if it is currently between the first and last
            // visible positions; its child index is its position minus the first visible position.
            if (getFirstVisiblePosition() <= target && target <= getLastVisiblePosition()) {
                targetView = getChildAt(target - getFirstVisiblePosition());
            } else {
                targetView = null;
            }
            int itemHeight;
            // When the target row is off screen its height is unknown, so the average height of
            // the visible children is used. Example: children of 100, 120 and 140 pixels give 360
            // / 3 = 120.
            if (targetView == null) {
                int childCount = getChildCount();
                int desiredHeight = 0;
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    desiredHeight += child.getHeight();
                }
                itemHeight = desiredHeight / childCount;
            } else {
                itemHeight = targetView.getHeight();
            }
            // Centres the row in the list's height, then shifts by the top padding. Example: a
            // list 1000 pixels tall, a row of 120 and top padding of 20 give (1000 - 120) / 2 - 20
            // = 420.
            offset = ((getHeight() - itemHeight) / 2) - getPaddingTop();
            AppLogger.debug("scroll to position %d, first=%d, last=%d, children=%d, list=%d, child=%d, offset=%d",
                    AppLogger.packArgs(target, getFirstVisiblePosition(), getLastVisiblePosition(),
                            getChildCount(), getHeight(), itemHeight, offset));
            // target and offset are final because the listener and the Runnables below capture
            // them.
            if (animated) {
                // This replaces any scroll listener set earlier; once the smooth scroll goes idle
                // it clears itself to null.
                setOnScrollListener(new OnScrollListener() {

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // When the smooth scroll stops, a posted setSelectionFromTop places the
                        // target at exactly the computed offset. This runs only if the user has
                        // not started scrolling in the meantime.
                        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                            setOnScrollListener(null);
                            post(new Runnable() {
                                @Override public void run() {
                                    if (!scrolledByUser) {
                                        LyricsListView.this.setSelectionFromTop(target, offset);
                                    }
                                }
                            });
                        }
                    }
                });
                // The smooth scroll itself is posted, and it checks the manual-scroll flag again
                // when it runs, so a touch between now and then cancels it.
                post(new Runnable() {
                    @Override public void run() {
                        if (!scrolledByUser) {
                            smoothScrollToPositionFromTop(target, offset);
                        }
                    }
                });
            } else {
                // The non-animated path jumps straight to the target at the same centring offset.
                setSelectionFromTop(target, offset);
            }
        }
    }

    /**
     * Only a real change triggers updateSubscriptions, so repeated attach or detach callbacks with
     * the same state do not register or unregister again.
     */
    private void setAttachedInTree(boolean attachedInTree) {
        if (this.attachedInTree != attachedInTree) {
            this.attachedInTree = attachedInTree;
            updateSubscriptions();
        }
    }

    /**
     * As with attachment, only a change in visibility reaches updateSubscriptions.
     */
    private void setVisibleInTree(boolean visibleInTree) {
        if (this.visibleInTree != visibleInTree) {
            this.visibleInTree = visibleInTree;
            updateSubscriptions();
        }
    }

    /**
     * Brings both observers in line with the current state. Lyrics updates need only attachment,
     * while active-line updates need attachment and visibility, so a hidden but attached view
     * still gets new lyrics but does not scroll.
     */
    private void updateSubscriptions() {
        AppLogger.info("update subscriptions: isAttachedInTree=%s, isVisibleInTree=%s",
                AppLogger.packArgs(attachedInTree, visibleInTree));
        Valvotia sdk = adapter.getValvotia();
        // Without an instance there is nothing to subscribe to. Unsubscribing an old instance is
        // handled in setValvotia.
        if (sdk == null) {
            return;
        }
        // The lyrics observer follows attachment alone, so lyrics loaded while the view is hidden
        // are already in place when it is shown again.
        if (attachedInTree) {
            sdk.getLyricsObservable().registerObserver(lyricsObserver);
        } else {
            sdk.getLyricsObservable().unregisterObserver(lyricsObserver);
        }
        // The active-line observer is removed whenever the view is detached or not shown, so
        // hidden views do not react to line changes.
        if (attachedInTree && visibleInTree) {
            sdk.getAnimationControlImpl().getActiveLineObservable().registerObserver(activeLineObserver);
        } else {
            sdk.getAnimationControlImpl().getActiveLineObservable().unregisterObserver(activeLineObserver);
        }
    }
}
