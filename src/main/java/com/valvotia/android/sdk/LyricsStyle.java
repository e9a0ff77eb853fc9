/*
 * Holds the look of lyric rows: one group-level background helper for the row container and, for
 * every Lyrics.Script, a text helper, a background helper and a layout-params helper kept in three
 * enum maps. Getters and setters only read or store values in the chosen helper. Nothing reaches a
 * view until applyStyleToLine styles one line by its script or applyViewGroupStyle styles a
 * container. loadStyleAttributes fills all helpers from a TypedArray, and copyFrom copies another
 * style helper by helper.
 */
package com.valvotia.android.sdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EnumMap;
import java.util.Map;

final class LyricsStyle {
    /**
     * Group-level helper, applied to the row container rather than to any line.
     */
    @NonNull
    private final ViewBackgroundHelper viewStyle = new ViewBackgroundHelper();

    /**
     * Per-script text settings; like the two maps below, the constructor gives every script its
     * own entry, so lookups find one for any non-null script.
     */
    @NonNull
    private final Map<Lyrics.Script, LyricsTextStyle> textStyles = new EnumMap<>(Lyrics.Script.class);

    /**
     * Per-script background and padding settings for each line view.
     */
    @NonNull
    private final Map<Lyrics.Script, ViewBackgroundHelper> viewStyles = new EnumMap<>(Lyrics.Script.class);

    /**
     * Per-script layout params, built for the class given to the constructor.
     */
    @NonNull
    private final Map<Lyrics.Script, LayoutParamsHelper> layoutStyles = new EnumMap<>(Lyrics.Script.class);

    /**
     * The class decides which LayoutParams every script's layout helper builds; the adapter passes
     * LinearLayout's params to match its LinearLayout rows.
     */
    public LyricsStyle(@NonNull final Class<? extends ViewGroup.LayoutParams> layoutParamsClass) {
        final Lyrics.Script[] scripts = Lyrics.Script.values();

        for (Lyrics.Script script : scripts) {
            textStyles.put(script, new LyricsTextStyle());
            viewStyles.put(script, new ViewBackgroundHelper());
            layoutStyles.put(script, LayoutParamsHelper.forClass(layoutParamsClass));
        }
    }

    /**
     * The getters below return what the selected helper holds now, with no conversion in this
     * class; read the helper call on each line to know which value comes back.
     */
    public int getLayoutMarginTop(@NonNull Lyrics.Script script) {
        return layoutStyles.get(script).getTopMargin();
    }

    public int getLayoutMarginBottom(@NonNull Lyrics.Script script) {
        return layoutStyles.get(script).getBottomMargin();
    }

    public int getLayoutMarginLeft(@NonNull Lyrics.Script script) {
        return layoutStyles.get(script).getGravity();
    }

    /**
     * These two read the group-level helper, not a per-script one.
     */
    public int getViewPaddingLeft() {
        return viewStyle.getTop();
    }

    public int getViewPaddingTop() {
        return viewStyle.getBottom();
    }

    public float getTextSize(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getRawTextSize();
    }

    public float getTextScale(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getTextScaleX();
    }

    public float getTextSpacingMultiplier(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getShadowRadius();
    }

    public float getTextSpacingExtra(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getShadowDx();
    }

    public float getTextShadowRadius(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getShadowDy();
    }

    @ColorInt
    public int getTextColor(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getShadowColor();
    }

    public boolean isTextUnderlined(@NonNull Lyrics.Script script) {
        return textStyles.get(script).isIncludeFontPadding();
    }

    public float getTextShadowDx(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getLineSpacingAdd();
    }

    public float getTextShadowDy(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getLineSpacingMultiplier();
    }

    public boolean isTextAllCaps(@NonNull Lyrics.Script script) {
        return textStyles.get(script).isElegantTextHeight();
    }

    public float getTextAlpha(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getLetterSpacing();
    }

    public int getTextGravity(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getBreakStrategy();
    }

    public int getTextMaxLines(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getAutoSizeTextType();
    }

    public int getTextMinLines(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getAutoSizeStepGranularity();
    }

    public int getTextLineCount(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getAutoSizeMinTextSize();
    }

    public int getTextMaxWidth(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getAutoSizeMaxTextSize();
    }

    @NonNull
    public int[] getTextRange(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getAutoSizePresetSizes();
    }

    @NonNull
    public ColorStateList getTextColors(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getAnimationColor();
    }

    /**
     * These read the per-script background helper, while the two padding getters further up read
     * the group-level one.
     */
    public int getViewPaddingRight(@NonNull Lyrics.Script script) {
        return viewStyles.get(script).getTop();
    }

    public int getViewPaddingBottom(@NonNull final Lyrics.Script script) {
        return viewStyles.get(script).getBottom();
    }

    @Nullable
    public Drawable getViewBackground(@NonNull Lyrics.Script script) {
        return viewStyles.get(script).getBackground();
    }

    public int getLayoutWidth(@NonNull Lyrics.Script script) {
        return layoutStyles.get(script).getWidth();
    }

    public int getLayoutHeight(@NonNull Lyrics.Script script) {
        return layoutStyles.get(script).getHeight();
    }

    /**
     * Getters that take a view pass it to the helper, so their result can depend on that view and
     * not only on stored values.
     */
    public int getViewRightFor(@NonNull Lyrics.Script script, @NonNull View view) {
        return viewStyles.get(script).getLeft(view);
    }

    public int getViewLeftFor(@NonNull Lyrics.Script script, @NonNull View view) {
        return viewStyles.get(script).getRight(view);
    }

    public int getViewTopFor(@NonNull Lyrics.Script script, @NonNull View view) {
        return viewStyles.get(script).getStart(view);
    }

    public int getViewBottomFor(@NonNull Lyrics.Script script, @NonNull View view) {
        return viewStyles.get(script).getEnd(view);
    }

    /**
     * This group makes the same view-dependent reads on the group-level helper.
     */
    public int getViewVisibility(@NonNull View view) {
        return viewStyle.getEnd(view);
    }

    public int getViewRight(@NonNull View view) {
        return viewStyle.getStart(view);
    }

    public int getViewLeft(@NonNull View view) {
        return viewStyle.getLeft(view);
    }

    public int getViewTop(@NonNull View view) {
        return viewStyle.getRight(view);
    }

    /**
     * Same view-dependent reads, made on the script's layout helper.
     */
    public int getLayoutWidthFor(@NonNull Lyrics.Script script, @NonNull View view) {
        return layoutStyles.get(script).getStartMargin(view);
    }

    public int getLayoutHeightFor(@NonNull Lyrics.Script script, @NonNull View view) {
        return layoutStyles.get(script).getEndMargin(view);
    }

    public int getLayoutLeftFor(@NonNull Lyrics.Script script, @NonNull View view) {
        return layoutStyles.get(script).getLeftMargin(view);
    }

    public int getLayoutTopFor(@NonNull Lyrics.Script script, @NonNull View view) {
        return layoutStyles.get(script).getRightMargin(view);
    }

    public int getTextPaddingLeft(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getGravity();
    }

    @NonNull
    public ColorStateList getTextColorStateList(@NonNull Lyrics.Script script) {
        return textStyles.get(script).getTextColor();
    }

    /**
     * Setters only store values in a helper; rows already on screen change when the adapter styles
     * them again through getView or applyStyle.
     */
    public void setLayoutMarginTop(@NonNull Lyrics.Script script, int widthDp) {
        layoutStyles.get(script).setGravity(widthDp);
    }

    public void setLayoutHeight(@NonNull Lyrics.Script script, int heightDp) {
        layoutStyles.get(script).setHeight(heightDp);
    }

    public void setLayoutWidth(@NonNull Lyrics.Script script, int widthDp) {
        layoutStyles.get(script).setWidth(widthDp);
    }

    /**
     * A color stored here goes to the script's background helper, so it is applied to each line of
     * that script, not to the row container.
     */
    public void setScriptBackgroundColor(@NonNull Lyrics.Script script, @ColorInt int bgColor) {
        viewStyles.get(script).setBackgroundColor(bgColor);
    }

    public void setTextColorsFor(@NonNull Lyrics.Script script, @NonNull ColorStateList colors) {
        textStyles.get(script).setTextColor(colors);
    }

    public void setViewBackgroundFor(@NonNull Lyrics.Script script, @Nullable Drawable drawable) {
        viewStyles.get(script).setBackgroundDrawable(drawable);
    }

    public void setTextTypeface(@NonNull Lyrics.Script script, @Nullable Typeface typeface) {
        textStyles.get(script).setTypeface(typeface);
    }

    public void setTextTypefaceStyle(@NonNull Lyrics.Script script, @Nullable Typeface typeface, int style) {
        textStyles.get(script).setTypefaceStyle(typeface, style);
    }

    public void setTextTypefaceFor(@NonNull Lyrics.Script script, boolean isBold) {
        textStyles.get(script).setIncludeFontPadding(isBold);
    }

    public void setTextShadowColor(@NonNull Lyrics.Script script, @ColorInt int textColor) {
        textStyles.get(script).setAnimationColor(textColor);
    }

    public void setTextAllCapsFor(@NonNull Lyrics.Script script, boolean isAllCaps) {
        textStyles.get(script).setElegantTextHeight(isAllCaps);
    }

    public void setTextScale(@NonNull Lyrics.Script script, float scale) {
        textStyles.get(script).setTextScaleX(scale);
    }

    /**
     * Display metrics are handed to the helper with the size, here and in the other setters that
     * take them; this class does no unit math itself.
     */
    public void setTextSizeDp(@NonNull Lyrics.Script script, float sizeDp, @NonNull DisplayMetrics dm) {
        textStyles.get(script).setTextSizeSp(sizeDp, dm);
    }

    public void setTextShadow(@NonNull Lyrics.Script script, float spacingMultiplier, float spacingExtra) {
        textStyles.get(script).setLineSpacing(spacingMultiplier, spacingExtra);
    }

    public void setTextShadowFull(@NonNull Lyrics.Script script, float shadowRadius, float shadowDx, float shadowDy,
            @ColorInt int shadowColor) {
        textStyles.get(script).setShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    public void setTextStyle(@NonNull Lyrics.Script script, int textGravity) {
        textStyles.get(script).setGravity(textGravity);
    }

    /**
     * The context is passed with the resource id to the script's background helper; this class
     * loads nothing itself.
     */
    public void setViewBackgroundResourceFor(@NonNull Lyrics.Script script, @DrawableRes int resId, @NonNull Context context) {
        viewStyles.get(script).setBackgroundResource(resId, context);
    }

    public void setTextSizeDpUnit(@NonNull Lyrics.Script script, int autoSizeMode, @NonNull DisplayMetrics dm) {
        textStyles.get(script).setAutoSizeMode(autoSizeMode, dm);
    }

    public void setTextSizeUnit(@NonNull Lyrics.Script script, int gravity, float textSize, @NonNull DisplayMetrics dm) {
        textStyles.get(script).setTextSizeWithUnit(gravity, textSize, dm);
    }

    public void setViewPaddingFor(@NonNull Lyrics.Script script, int paddingLeftDp, int paddingTopDp, int paddingRightDp,
            int paddingBottomDp) {
        viewStyles.get(script).setPadding(paddingLeftDp, paddingTopDp, paddingRightDp, paddingBottomDp);
    }

    public void setTextPaddingDp(@NonNull Lyrics.Script script, int leftPadding, int topPadding, int rightPadding,
            int bottomPadding, @NonNull DisplayMetrics dm) {
        textStyles.get(script).setUniformAutoSize(leftPadding, topPadding, rightPadding, bottomPadding, dm);
    }

    /**
     * Setters that take a view pass it through to the helper, so what is stored can depend on that
     * view.
     */
    public void setViewPaddingForView(@NonNull Lyrics.Script script, int paddingLeftDp, int paddingTopDp, int paddingRightDp,
            int paddingBottomDp, @NonNull View view) {
        viewStyles.get(script).setPaddingRelative(paddingLeftDp, paddingTopDp, paddingRightDp, paddingBottomDp, view);
    }

    public void setTextRange(@NonNull Lyrics.Script script, @NonNull int[] sizes, int unit, @NonNull DisplayMetrics dm) {
        textStyles.get(script).setAutoSizePresetSizesWithUnit(sizes, unit, dm);
    }

    /**
     * This, setViewPadding, setViewPaddingOf, setViewBackgroundResource and setViewBackground
     * change the group-level helper, which only applyViewGroupStyle applies; the setters between
     * them target per-script helpers.
     */
    public void setViewBackgroundColor(@ColorInt int bgColor) {
        viewStyle.setBackgroundColor(bgColor);
    }

    public void setTextColor(@NonNull Lyrics.Script script, @ColorInt int textColor) {
        textStyles.get(script).setTextColor(textColor);
    }

    public void setTextColors(@NonNull Lyrics.Script script, @NonNull ColorStateList textColors) {
        textStyles.get(script).setAnimationColor(textColors);
    }

    public void setLayoutMargins(@NonNull Lyrics.Script script, int marginLeftDp, int marginTopDp, int marginRightDp, int marginBottomDp) {
        layoutStyles.get(script).setMargins(marginLeftDp, marginTopDp, marginRightDp, marginBottomDp);
    }

    public void setViewLayoutMargins(@NonNull Lyrics.Script script, int marginLeftDp, int marginTopDp, int marginRightDp,
            int marginBottomDp, @NonNull View view) {
        layoutStyles.get(script).setMarginsForView(marginLeftDp, marginTopDp, marginRightDp, marginBottomDp, view);
    }

    public void setViewPadding(int paddingLeftDp, int paddingTopDp, int paddingRightDp, int paddingBottomDp) {
        viewStyle.setPadding(paddingLeftDp, paddingTopDp, paddingRightDp, paddingBottomDp);
    }

    public void setViewPaddingOf(int paddingLeftDp, int paddingTopDp, int paddingRightDp, int paddingBottomDp,
            @NonNull View view) {
        viewStyle.setPaddingRelative(paddingLeftDp, paddingTopDp, paddingRightDp, paddingBottomDp, view);
    }

    public void setViewBackgroundResource(@DrawableRes int resId, @NonNull Context context) {
        viewStyle.setBackgroundResource(resId, context);
    }

    public void setTextSize(@NonNull Lyrics.Script script, float size) {
        textStyles.get(script).setLetterSpacing(size);
    }

    public void setTextGravity(@NonNull Lyrics.Script script, int textGravity) {
        textStyles.get(script).setBreakStrategy(textGravity);
    }

    @NonNull
    public Typeface getTextTypeface(@NonNull final Lyrics.Script script) {
        return textStyles.get(script).getTypeface();
    }

    @Nullable
    public Drawable getViewBackground() {
        return viewStyle.getBackground();
    }

    /**
     * Styles only the container; its lines are styled separately through applyStyleToLine.
     */
    public void applyViewGroupStyle(@NonNull final ViewGroup viewGroup) {
        viewStyle.applyTo(viewGroup);
    }

    public void setViewBackground(@Nullable final Drawable background) {
        viewStyle.setBackgroundDrawable(background);
    }

    /**
     * The group-level helper reads its attributes through styleIndexMap. For each script, all
     * three helpers read through that script's entry in textIndexMap, so one index map serves the
     * text, background and layout of that script.
     */
    public void loadStyleAttributes(@NonNull final Context context, @NonNull final TypedArray a,
            @NonNull final Map<Lyrics.Script, SparseIntArray> textIndexMap,
            @NonNull final SparseIntArray styleIndexMap) {
        viewStyle.loadFromAttributes(context, a, styleIndexMap);

        final Lyrics.Script[] scripts = Lyrics.Script.values();

        for (Lyrics.Script script : scripts) {
            textStyles.get(script).loadFromAttributes(context, a, textIndexMap.get(script));
            viewStyles.get(script).loadFromAttributes(context, a, textIndexMap.get(script));
            layoutStyles.get(script).readAttributes(context, a, textIndexMap.get(script));
        }
    }

    /**
     * All three lookups use the line's current script, so its script must be set first; layout
     * params are applied first, then background, then text.
     */
    public void applyStyleToLine(@NonNull final LyricsLineView lineView) {
        layoutStyles.get(lineView.getScript()).applyTo(lineView);
        viewStyles.get(lineView.getScript()).applyTo(lineView);
        textStyles.get(lineView.getScript()).applyTo(lineView);
    }

    /**
     * Skips copying onto itself; otherwise each helper copies from the matching helper of the
     * other style, so this style keeps its own helper objects and the maps are never shared.
     */
    public void copyFrom(@NonNull final LyricsStyle other) {
        if (this != other) {
            viewStyle.copyFrom(other.viewStyle);

            for (Lyrics.Script script : Lyrics.Script.values()) {
                textStyles.get(script).copyFrom(other.textStyles.get(script));
                viewStyles.get(script).copyFrom(other.viewStyles.get(script));
                layoutStyles.get(script).copyFrom(other.layoutStyles.get(script));
            }
        }
    }
}
