/*
 * Holds every text attribute a lyrics line view needs, fills them from a styled attribute array,
 * and pushes them onto a LyricsLineView. loadFromAttributes reads each attribute through an index
 * map and falls back to fixed defaults or the theme's primary text color. It routes the values
 * through the same setters that outside callers use, so gravity defaults, shadow clearing,
 * typeface style synthesis and auto-size size lists are worked out in one place. Each setter
 * returns whether stored state changed, comparing colors and typefaces by reference. applyTo
 * copies the stored state to a view, and copyFrom duplicates another style field by field, sharing
 * its color, typeface and preset-size objects.
 */
package com.valvotia.android.sdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.text.LineBreaker;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Internal text style model applied to lyrics line views.
 */
final class LyricsTextStyle {
    /**
     * Guards tmpValue, the single TypedValue shared by all instances, while resolveThemeTextColor
     * fills it; the lock is released before the resulting TypedArray is read.
     */
    private static final Object lock = new Object();
    private static final TypedValue tmpValue = new TypedValue();
    /**
     * Transparent color that is the starting text color and the result when the theme yields no
     * primary text color.
     */
    private static final ColorStateList fallbackColor = ColorStateList.valueOf(Color.TRANSPARENT);
    static final String defaultFontFamily = null;
    /**
     * Default animation color: it is the starting value and is used by loadFromAttributes whenever
     * the animation color attribute is absent.
     */
    static final ColorStateList accentColor = ColorStateList.valueOf(Color.parseColor("#F48F21"));

    private int gravity;
    @NonNull
    private Typeface typeface = Typeface.DEFAULT;
    /**
     * fakeBold and textSkewX are synthetic styling. setTypefaceStyle turns them on when the chosen
     * typeface lacks a requested bold or italic bit, and setTypeface turns both off.
     */
    private boolean fakeBold;
    private float textSkewX;
    @Nullable
    private String typefaceName;
    /**
     * Text size in pixels; each path that sets it reads a pixel dimension or converts through
     * TypedValue.applyDimension first.
     */
    private float rawTextSize;
    @NonNull
    private ColorStateList textColor = fallbackColor;
    private float textScaleX;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    @ColorInt
    private int shadowColor;
    private boolean includeFontPadding;
    private float lineSpacingAdd;
    private float lineSpacingMultiplier;
    private boolean elegantTextHeight;
    private float letterSpacing;
    private int breakStrategy;
    /**
     * Auto-size settings are kept in pixels, and -1 marks a bound or step that is unset, as after
     * resetAutoSize.
     */
    private int autoSizeTextType = TextView.AUTO_SIZE_TEXT_TYPE_NONE;
    private float autoSizeMinTextSize = -1;
    private float autoSizeMaxTextSize = -1;
    private float autoSizeStepGranularity = -1;
    @NonNull
    private int[] autoSizePresetSizes = LyricsUtils2.EMPTY_INT_ARRAY;
    @NonNull
    private ColorStateList animationColor = accentColor;

    public LyricsTextStyle() {
    }

    private boolean resetAutoSize() {
        return setAutoSizeConfig(TextView.AUTO_SIZE_TEXT_TYPE_NONE, -1, -1, -1, LyricsUtils2.EMPTY_INT_ARRAY);
    }

    public int getGravity() {
        return gravity;
    }

    @NonNull
    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isFakeBold() {
        return fakeBold;
    }

    public float getTextSkewX() {
        return textSkewX;
    }

    public float getRawTextSize() {
        return rawTextSize;
    }

    @NonNull
    public ColorStateList getTextColor() {
        return textColor;
    }

    public float getTextScaleX() {
        return textScaleX;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    @ColorInt
    public int getShadowColor() {
        return shadowColor;
    }

    public boolean isIncludeFontPadding() {
        return includeFontPadding;
    }

    public float getLineSpacingAdd() {
        return lineSpacingAdd;
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public boolean isElegantTextHeight() {
        return elegantTextHeight;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public int getBreakStrategy() {
        return breakStrategy;
    }

    public int getAutoSizeTextType() {
        return autoSizeTextType;
    }

    /**
     * The auto-size getters round the stored pixel floats, so an unset value reads back as -1.
     */
    public int getAutoSizeStepGranularity() {
        return Math.round(autoSizeStepGranularity);
    }

    public int getAutoSizeMinTextSize() {
        return Math.round(autoSizeMinTextSize);
    }

    public int getAutoSizeMaxTextSize() {
        return Math.round(autoSizeMaxTextSize);
    }

    @NonNull
    public int[] getAutoSizePresetSizes() {
        return autoSizePresetSizes;
    }

    @NonNull
    public ColorStateList getAnimationColor() {
        return animationColor;
    }

    /**
     * Resolves textColorPrimary into the shared TypedValue under the lock and passes its data to
     * obtainStyledAttributes as the style resource. It then reads the first entry and collapses
     * any state list to its default color alone. When no color comes back, the transparent
     * fallback is returned.
     */
    @NonNull
    private static ColorStateList resolveThemeTextColor(@NonNull Resources.Theme theme) {
        final TypedArray array;
        synchronized (lock) {
            final TypedValue value = tmpValue;
            theme.resolveAttribute(android.R.attr.textColorPrimary, value, true);
            array = theme.obtainStyledAttributes(value.data, new int[]{android.R.attr.textColorPrimary});
        }
        final ColorStateList textColor = array.getColorStateList(0);
        array.recycle();
        return null != textColor ?
                ColorStateList.valueOf(textColor.getDefaultColor()) : fallbackColor;
    }

    /**
     * Stores a pixel size as given; public callers reach it through setTextSizeWithUnit, which
     * converts from another unit first. Because NaN never compares equal, storing NaN reports a
     * change on every call.
     */
    private boolean setRawTextSize(float textSize) {
        boolean changed = this.rawTextSize != textSize;
        if (changed) {
            this.rawTextSize = textSize;
        }

        return changed;
    }

    public boolean setLetterSpacing(float letterSpacing) {
        boolean changed = this.letterSpacing != letterSpacing;
        if (changed) {
            this.letterSpacing = letterSpacing;
        }

        return changed;
    }

    public boolean setAnimationColor(@ColorInt int color) {
        return setAnimationColor(ColorStateList.valueOf(color));
    }

    /**
     * indices maps each attribute id to its position in array. An id missing from the map yields
     * -1, and an index without a value counts as absent; either way the attribute gets its
     * default. The steps run in a fixed order: gravity, typeface, size, colors, shadow, spacing,
     * break strategy, animation color and finally auto-size.
     */
    public void loadFromAttributes(
            @NonNull Context context,
            @NonNull TypedArray array,
            @NonNull SparseIntArray indices
    ) {
        final Resources res = context.getResources();
        final Resources.Theme theme = context.getTheme();
        final DisplayMetrics metrics = res.getDisplayMetrics();

        // An absent gravity defaults to START|TOP, and setGravity also fills in whichever axis a
        // present value leaves unset.
        int index = indices.get(R.id.lineGravity, -1);
        setGravity(index >= 0 && array.hasValue(index) ? array.getInt(index, Gravity.START | Gravity.TOP) : Gravity.START | Gravity.TOP);

        index = indices.get(R.id.lineTextStyle, -1);
        // Style picks the base family in applyFontFamily (1, 2 or 3), while the weight value is
        // passed on as the Typeface style bits; both are -1 when absent.
        int style = index >= 0 && array.hasValue(index) ? array.getInt(index, -1) : -1;

        index = indices.get(R.id.lineTextWeight, -1);
        final int weight = index >= 0 && array.hasValue(index) ? array.getInt(index, -1) : -1;

        final String fontFamily;
        {
            index = indices.get(R.id.lineFontFamily, -1);
            String fontFamilyBuf = null;
            boolean fontFamilyVal = index >= 0 && array.hasValue(index);
            if (fontFamilyVal) {
                fontFamilyBuf = array.getString(index);
            }
            // The family name is null whenever the attribute is absent, and applyFontFamily then
            // falls back to the family chosen by style.
            fontFamily = -1 != style && !fontFamilyVal ? null : fontFamilyBuf;
        }

        applyFontFamily(fontFamily, style, weight);

        // The 20sp default is kept as an unrounded pixel float when the attribute is absent, e.g.
        // 52.5 at a scale of 2.625, while a present attribute is read as whole pixels.
        final float defRawTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, metrics);
        index = indices.get(R.id.lineTextSize, -1);
        setRawTextSize(index >= 0 && array.hasValue(index) ? array.getDimensionPixelSize(index, (int) defRawTextSize) : defRawTextSize);

        index = indices.get(R.id.lineTextColor, -1);
        final ColorStateList textColor = index >= 0 && array.hasValue(index) ? array.getColorStateList(index) : null;
        // Without a text color attribute, the theme's primary text color is used, reduced to its
        // default state.
        setTextColor(null != textColor ? textColor : resolveThemeTextColor(theme));

        index = indices.get(R.id.lineTextScaleX, -1);
        setTextScaleX(index >= 0 && array.hasValue(index) ? array.getFloat(index, 1.0f) : 1.0f);

        index = indices.get(R.id.lineShadowRadius, -1);
        final float shadowRadius = index >= 0 && array.hasValue(index) ? array.getFloat(index, 0) : 0;
        index = indices.get(R.id.lineShadowDx, -1);
        final float shadowDx = index >= 0 && array.hasValue(index) ? array.getFloat(index, 0) : 0;
        index = indices.get(R.id.lineShadowDy, -1);
        final float shadowDy = index >= 0 && array.hasValue(index) ? array.getFloat(index, 0) : 0;
        index = indices.get(R.id.lineShadowColor, -1);
        final int shadowColor = index >= 0 && array.hasValue(index) ? array.getInt(index, Color.TRANSPARENT) : Color.TRANSPARENT;
        // setShadow discards the offsets and color when the radius is not positive.
        setShadow(shadowRadius, shadowDx, shadowDy, shadowColor);

        index = indices.get(R.id.lineIncludeFontPadding, -1);
        setIncludeFontPadding(index >= 0 && array.hasValue(index) ? array.getBoolean(index, true) : true);

        index = indices.get(R.id.lineLineSpacingExtra, -1);
        // Extra line spacing is read as whole pixels.
        final float lineSpacingAdd = index >= 0 && array.hasValue(index) ? array.getDimensionPixelSize(index, (int) 0.0f) : 0.0f;
        index = indices.get(R.id.lineLineSpacingMultiplier, -1);
        final float lineSpacingMultiplier = index >= 0 && array.hasValue(index) ? array.getFloat(index, 1.0f) : 1.0f;
        setLineSpacing(lineSpacingAdd, lineSpacingMultiplier);

        index = indices.get(R.id.lineElegantTextHeight, -1);
        setElegantTextHeight(index >= 0 && array.hasValue(index) ? array.getBoolean(index, false) : false);

        index = indices.get(R.id.lineLetterSpacing, -1);
        setLetterSpacing(index >= 0 && array.hasValue(index) ? array.getFloat(index, 0.0f) : 0.0f);

        index = indices.get(R.id.lineBreakStrategy, -1);
        setBreakStrategy(index >= 0 && array.hasValue(index) ? array.getInt(index, LineBreaker.BREAK_STRATEGY_HIGH_QUALITY) : LineBreaker.BREAK_STRATEGY_HIGH_QUALITY);

        index = indices.get(R.id.lineAnimationColor, -1);
        final ColorStateList animationColor = index >= 0 && array.hasValue(index) ? array.getColorStateList(index) : null;
        setAnimationColor(null != animationColor ? animationColor : accentColor);

        final int autoSizeTextType;
        index = indices.get(R.id.lineAutoSizeTextType, -1);
        autoSizeTextType = index >= 0 && array.hasValue(index) ? array.getInt(index, TextView.AUTO_SIZE_TEXT_TYPE_NONE) : TextView.AUTO_SIZE_TEXT_TYPE_NONE;

        final float autoSizeStepGranularity;
        index = indices.get(R.id.lineAutoSizeStepGranularity, -1);
        // The three auto-size dimensions come back in pixels, with -1 meaning the attribute was
        // absent.
        autoSizeStepGranularity = index >= 0 && array.hasValue(index) ? array.getDimension(
                index,
                -1
        ) : -1;

        final float autoSizeMinTextSize;
        index = indices.get(R.id.lineAutoSizeMinTextSize, -1);
        autoSizeMinTextSize = index >= 0 && array.hasValue(index) ? array.getDimension(
                index,
                -1
        ) : -1;

        final float autoSizeMaxTextSize;
        index = indices.get(R.id.lineAutoSizeMaxTextSize, -1);
        autoSizeMaxTextSize = index >= 0 && array.hasValue(index) ? array.getDimension(
                index,
                -1
        ) : -1;

        int[] autoSizePresetSizes = LyricsUtils2.EMPTY_INT_ARRAY;
        index = indices.get(R.id.lineAutoSizePresetSizes, -1);
        // Preset sizes come from a referenced array resource. Entries that are not dimensions
        // become -1, and setAutoSizePresetSizesWithUnit later drops them with any other
        // non-positive size. A missing or zero resource id leaves the list empty.
        if (index >= 0 && array.hasValue(index)) {
            final int autoSizePresetSizesResId = array.getResourceId(index, 0);
            if (autoSizePresetSizesResId > 0) {
                final TypedArray a = array.getResources().obtainTypedArray(
                        autoSizePresetSizesResId
                );
                final int length = a.length();
                autoSizePresetSizes = new int[length];
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        autoSizePresetSizes[i] = a.getDimensionPixelSize(i, -1);
                    }
                }
                a.recycle();
            }
        }

        // For uniform auto-size, a non-empty preset list takes priority and min, max and step are
        // ignored. Otherwise unset bounds default to 12sp and 112sp and the step to 1px, all
        // rounded and passed as pixels so setUniformAutoSize leaves them unchanged. At a scale of
        // 3 that gives 36px to 336px in 1px steps. A step under 0.5px rounds to 0, and
        // setUniformAutoSize then throws.
        if (autoSizeTextType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
            if (autoSizePresetSizes.length > 0) {
                setAutoSizePresetSizesWithUnit(
                        autoSizePresetSizes,
                        TypedValue.COMPLEX_UNIT_PX,
                        metrics
                );
            } else {
                final float min = autoSizeMinTextSize == -1
                        ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics) : autoSizeMinTextSize;
                final float max = autoSizeMaxTextSize == -1
                        ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 112, metrics) : autoSizeMaxTextSize;
                final float step = autoSizeStepGranularity == -1 ? 1 : autoSizeStepGranularity;

                setUniformAutoSize(
                        Math.round(min),
                        Math.round(max),
                        Math.round(step),
                        TypedValue.COMPLEX_UNIT_PX,
                        metrics
                );
            }
        } else {
            // Only non-uniform types reach here, so setAutoSizeMode resets auto-size to none.
            setAutoSizeMode(autoSizeTextType, metrics);
        }
    }

    public boolean setTextColor(@ColorInt int color) {
        return setTextColor(ColorStateList.valueOf(color));
    }

    public boolean setBreakStrategy(int breakStrategy) {
        boolean changed = this.breakStrategy != breakStrategy;
        if (changed) {
            this.breakStrategy = breakStrategy;
        }

        return changed;
    }

    /**
     * Pushes the stored state onto the view, one setter per attribute. Typeface, fake bold and
     * skew travel together in a single call so the view receives them as one unit.
     */
    public void applyTo(@NonNull LyricsLineView lineView) {
        lineView.setGravity(getGravity());
        lineView.applyTypeface(getTypeface(), isFakeBold(), getTextSkewX());
        lineView.setRawTextSize(getRawTextSize());
        lineView.setTextColor(getTextColor());
        lineView.setTextScaleX(getTextScaleX());
        lineView.setShadowLayer(
                getShadowRadius(),
                getShadowDx(),
                getShadowDy(),
                getShadowColor()
        );
        lineView.setIncludeFontPadding(isIncludeFontPadding());
        lineView.setLineSpacing(getLineSpacingAdd(), getLineSpacingMultiplier());
        lineView.setElegantTextHeight(isElegantTextHeight());
        lineView.setLetterSpacing(getLetterSpacing());
        lineView.setBreakStrategy(getBreakStrategy());
        // For any type other than NONE, the view gets only the preset list. Min, max and step
        // therefore reach it only through the sizes setAutoSizeConfig generated from them.
        if (TextView.AUTO_SIZE_TEXT_TYPE_NONE == getAutoSizeTextType()) {
            lineView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        } else {
            lineView.setAutoSizeTextTypeUniformWithPresetSizes(
                    getAutoSizePresetSizes(),
                    TypedValue.COMPLEX_UNIT_PX
            );
        }
        lineView.setAnimationColor(getAnimationColor());
    }

    public boolean setAnimationColor(@NonNull ColorStateList animationColor) {
        boolean changed = this.animationColor != animationColor;
        if (changed) {
            this.animationColor = animationColor;
        }

        return changed;
    }

    /**
     * Shallow copy: the typeface, both color lists and the preset-size array end up shared with
     * other rather than duplicated.
     */
    public void copyFrom(@NonNull LyricsTextStyle other) {
        this.gravity = other.gravity;
        this.typeface = other.typeface;
        this.fakeBold = other.fakeBold;
        this.textSkewX = other.textSkewX;
        this.rawTextSize = other.rawTextSize;
        this.textColor = other.textColor;
        this.textScaleX = other.textScaleX;
        this.shadowRadius = other.shadowRadius;
        this.shadowDx = other.shadowDx;
        this.shadowDy = other.shadowDy;
        this.shadowColor = other.shadowColor;
        this.includeFontPadding = other.includeFontPadding;
        this.lineSpacingAdd = other.lineSpacingAdd;
        this.lineSpacingMultiplier = other.lineSpacingMultiplier;
        this.elegantTextHeight = other.elegantTextHeight;
        this.letterSpacing = other.letterSpacing;
        this.typefaceName = other.typefaceName;
        this.breakStrategy = other.breakStrategy;
        this.autoSizeTextType = other.autoSizeTextType;
        this.autoSizeMinTextSize = other.autoSizeMinTextSize;
        this.autoSizeMaxTextSize = other.autoSizeMaxTextSize;
        this.autoSizeStepGranularity = other.autoSizeStepGranularity;
        this.autoSizePresetSizes = other.autoSizePresetSizes;
        this.animationColor = other.animationColor;
    }

    public boolean setElegantTextHeight(boolean elegant) {
        final boolean changed = this.elegantTextHeight != elegant;
        if (changed) {
            this.elegantTextHeight = elegant;
        }

        return changed;
    }

    /**
     * A named family wins when Typeface.create returns a face for it. Otherwise style code 1, 2 or
     * 3 picks a built-in family, and textWeight is applied as style bits through setTypefaceStyle.
     */
    private void applyFontFamily(
            @Nullable String fontFamilyName,
            int textStyle,
            int textWeight
    ) {
        Typeface base = null;
        if (null != fontFamilyName) {
            // A non-null result is stored through setTypeface, which also clears any synthetic
            // bold or skew left from an earlier style.
            final Typeface widthFont = Typeface.create(
                    fontFamilyName,
                    textWeight
            );
            if (null != widthFont) {
                setTypeface(widthFont);
                return;
            }
        }

        // 1 = sans serif, 2 = serif, 3 = monospace
        switch (textStyle) {
            case 1:
                base = Typeface.SANS_SERIF;
                break;
            case 2:
                base = Typeface.SERIF;
                break;
            case 3:
                base = Typeface.MONOSPACE;
                break;
        }

        // A null base, for any style code other than 1, 2 or 3, makes setTypefaceStyle start from
        // the default family.
        setTypefaceStyle(base, textWeight);
    }

    public boolean setTextScaleX(float scaleX) {
        boolean changed = this.textScaleX != scaleX;
        if (changed) {
            this.textScaleX = scaleX;
        }

        return changed;
    }

    /**
     * Both values are replaced together, and a difference in either one reports a change.
     */
    public boolean setLineSpacing(float add, float multiplier) {
        final boolean changed = this.lineSpacingAdd != add
                || this.lineSpacingMultiplier != multiplier;
        if (changed) {
            this.lineSpacingAdd = add;
            this.lineSpacingMultiplier = multiplier;
        }

        return changed;
    }

    /**
     * A radius of zero or less means no shadow, so the offsets and color are forced to 0 and
     * transparent before comparing. For example, setShadow(0, 3, 3, red) stores (0, 0, 0,
     * transparent) and reports no change if the shadow was already cleared.
     */
    public boolean setShadow(float radius, float dx, float dy, @ColorInt int color) {
        if (radius <= 0) {
            dx = 0;
            dy = 0;
            color = Color.TRANSPARENT;
        }

        final boolean changed =
                this.shadowRadius != radius ||
                        this.shadowDx != dx ||
                        this.shadowDy != dy ||
                        this.shadowColor != color;
        if (changed) {
            this.shadowRadius = radius;
            this.shadowDx = dx;
            this.shadowDy = dy;
            this.shadowColor = color;
        }

        return changed;
    }

    public boolean setTextSizeSp(float textSizeSp, @NonNull DisplayMetrics metrics) {
        return setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, textSizeSp, metrics);
    }

    /**
     * Fills in START when no horizontal bits are set and TOP when no vertical bits are set.
     * Gravity.CENTER_HORIZONTAL becomes CENTER_HORIZONTAL|TOP, and 0 becomes START|TOP.
     */
    public boolean setGravity(int gravity) {
        if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & gravity) == 0) {
            gravity |= Gravity.START;
        }

        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }

        final boolean changed = this.gravity != gravity;
        if (changed) {
            this.gravity = gravity;
        }

        return changed;
    }

    /**
     * Shared core of every auto-size setter: each scalar is compared and stored on its own, and
     * any difference marks the result as changed.
     */
    private boolean setAutoSizeConfig(
            int autoSizeTextType,
            float autoSizeMinTextSize,
            float autoSizeMaxTextSize,
            float autoSizeStepGranularity,
            @NonNull int[] autoSizePresetSizes){
        boolean changed = false;
        if (this.autoSizeTextType != autoSizeTextType) {
            this.autoSizeTextType = autoSizeTextType;
            changed = true;
        }

        if (this.autoSizeMinTextSize != autoSizeMinTextSize) {
            this.autoSizeMinTextSize = autoSizeMinTextSize;
            changed = true;
        }

        if (this.autoSizeMaxTextSize != autoSizeMaxTextSize) {
            this.autoSizeMaxTextSize = autoSizeMaxTextSize;
            changed = true;
        }

        if (this.autoSizeStepGranularity != autoSizeStepGranularity) {
            this.autoSizeStepGranularity = autoSizeStepGranularity;
            changed = true;
        }

        // With uniform type and no presets, sizes are generated from min upward in steps until the
        // rounded size passes the rounded max. Example: min 36, max 40, step 2 counts 36, 38 and
        // 40, so three sizes. The counting loop relies on a positive step; its callers pass a step
        // already checked to be above zero or a fixed 1.
        if (autoSizeTextType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM && autoSizePresetSizes.length == 0) {
            int autoSizeNumberOfSizes = 1;
            float sizeToAdd = Math.round(autoSizeMinTextSize);
            while (Math.round(sizeToAdd + autoSizeStepGranularity) <= Math.round(
                    autoSizeMaxTextSize
            )) {
                autoSizeNumberOfSizes++;
                sizeToAdd += autoSizeStepGranularity;
            }

            int[] autoSizeTextSizesInPx = new int[autoSizeNumberOfSizes];
            int index = 0;
            sizeToAdd = autoSizeMinTextSize;
            for (int i = 0; i < autoSizeNumberOfSizes; i++) {
                final int sizeInPx = Math.round(sizeToAdd);
                // Sizes that round to zero or below, or to a size already taken, are skipped, so
                // fewer slots than counted may be filled.
                if (sizeInPx > 0 && Arrays.binarySearch(autoSizeTextSizesInPx, sizeInPx) < 0) {
                    autoSizeTextSizesInPx[index++] = sizeInPx;
                }
                sizeToAdd += autoSizeStepGranularity;
            }

            // The filled prefix is trimmed to its exact length, or replaced by the shared empty
            // array when nothing was valid.
            if (index == 0) {
                autoSizePresetSizes = LyricsUtils2.EMPTY_INT_ARRAY;
            } else if (index != autoSizeNumberOfSizes) {
                autoSizePresetSizes = new int[index];
                System.arraycopy(autoSizeTextSizesInPx, 0, autoSizePresetSizes, 0, index);
            } else {
                autoSizePresetSizes = autoSizeTextSizesInPx;
            }
        } else if (autoSizePresetSizes.length <= 0) {
            autoSizePresetSizes = LyricsUtils2.EMPTY_INT_ARRAY;
        }

        // Arrays.equals compares contents, so regenerating an identical size list does not count
        // as a change.
        if (!Arrays.equals(this.autoSizePresetSizes, autoSizePresetSizes)) {
            this.autoSizePresetSizes = autoSizePresetSizes;
            changed = true;
        }

        return changed;
    }

    /**
     * Rejects, with an IllegalArgumentException that has no message, a negative min, a max below
     * min, or a step of zero or less, all checked in the caller's unit. Each value is then
     * converted to pixels, e.g. min 12sp at a scale of 2 becomes 24px. Empty presets make
     * setAutoSizeConfig generate the size list.
     */
    public boolean setUniformAutoSize(
            int autoSizeMinTextSize,
            int autoSizeMaxTextSize,
            int autoSizeStepGranularity,
            int unit,
            @NonNull DisplayMetrics metrics
    ) {
        if (autoSizeMinTextSize < 0){
            throw new IllegalArgumentException();
        } else if (autoSizeMaxTextSize < autoSizeMinTextSize){
            throw new IllegalArgumentException();
        } else if (autoSizeStepGranularity <= 0){
            throw new IllegalArgumentException();
        } else {
            final float minVal = TypedValue.applyDimension(
                    unit,
                    autoSizeMinTextSize,
                    metrics
            );
            final float maxVal = TypedValue.applyDimension(
                    unit,
                    autoSizeMaxTextSize,
                    metrics
            );
            final float stepVal = TypedValue.applyDimension(
                    unit,
                    autoSizeStepGranularity,
                    metrics
            );

            return setAutoSizeConfig(
                    TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM,
                    minVal,
                    maxVal,
                    stepVal,
                    LyricsUtils2.EMPTY_INT_ARRAY
            );
        }
    }

    /**
     * Uniform mode gets the fixed range of 12sp to 112sp in 1px steps. Every other type clears
     * auto-size back to none.
     */
    public boolean setAutoSizeMode(int autoSizeTextType, @NonNull DisplayMetrics metrics) {
        if (TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM == autoSizeTextType) {
            final float autoSizeMinTextSizeInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    12,
                    metrics
            );
            final float autoSizeMaxTextSizeInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    112,
                    metrics
            );

            return setAutoSizeConfig(
                    TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM,
                    autoSizeMinTextSizeInPx,
                    autoSizeMaxTextSizeInPx,
                    1,
                    LyricsUtils2.EMPTY_INT_ARRAY
            );
        } else {
            return resetAutoSize();
        }
    }

    public boolean setTextColor(@NonNull ColorStateList textColor) {
        final boolean changed = this.textColor != textColor;
        if (changed) {
            this.textColor = textColor;
        }

        return changed;
    }

    /**
     * A null typeface means Typeface.DEFAULT. Setting the same face still reports a change when
     * synthetic bold or skew was on, because both are cleared.
     */
    public boolean setTypeface(@Nullable Typeface typeface) {
        if (null == typeface) {
            typeface = Typeface.DEFAULT;
        }

        final boolean changed = this.typeface != typeface ||
                this.fakeBold || this.textSkewX != 0;
        if (changed) {
            this.typeface = typeface;
            this.fakeBold = false;
            this.textSkewX = 0.0f;
        }

        return changed;
    }


    /**
     * Picks the face to store first and then adds fake bold or skew for any requested style bit
     * the face lacks. The field typeface is never null, so the first check can read its style
     * safely.
     */
    public boolean setTypefaceStyle(@Nullable Typeface typeface, int style) {
        boolean fakeBold;
        Typeface originTypeface;
        float textSkewX;
        if (this.typeface == typeface && this.typeface.getStyle() == style) {
            originTypeface = this.typeface;
        } else {
            // With no typeface given, an italic bit selects Typeface.defaultFromStyle, a bold bit
            // alone selects DEFAULT_BOLD, and anything else selects DEFAULT. A given face is
            // reused when its style already matches; otherwise a face is created with the style.
            originTypeface = null == typeface ? (
                    style > 0 && (style & Typeface.ITALIC) != 0 ?
                            Typeface.defaultFromStyle(style) :
                            (style > 0 && (style & Typeface.BOLD) != 0 ?
                                    Typeface.DEFAULT_BOLD :
                                    Typeface.DEFAULT)
            ) :
                    (typeface.getStyle() == style ?
                            typeface :
                            Typeface.create(typeface, style)
                    );
        }

        // need holds the requested bits the chosen face does not have. Example: BOLD_ITALIC (3) on
        // a face whose style is BOLD (1) gives need 2, so there is no fake bold and the skew is
        // -0.25. A style of zero or below turns both off.
        if (style > 0) {
            final int need = style & ~originTypeface.getStyle();
            fakeBold = (need & Typeface.BOLD) != 0;
            textSkewX = ((need & Typeface.ITALIC) != 0) ? -0.25f : 0.0f;
        } else {
            fakeBold = false;
            textSkewX = 0.0f;
        }

        final boolean changed = this.typeface != originTypeface ||
                this.fakeBold != fakeBold || this.textSkewX != textSkewX;
        if (changed) {
            this.typeface = originTypeface;
            this.fakeBold = fakeBold;
            this.textSkewX = textSkewX;
        }

        return changed;
    }

    public boolean setIncludeFontPadding(boolean include) {
        boolean changed = this.includeFontPadding != include;
        if (changed) {
            this.includeFontPadding = include;
        }

        return changed;
    }

    /**
     * Works on a copy, so the caller's array is left untouched. Each size is converted to pixels
     * unless it is already in pixels.
     */
    public boolean setAutoSizePresetSizesWithUnit(
            @NonNull int[] autoSizeTextSizesInPx,
            int unit,
            @NonNull DisplayMetrics metrics
    ) {
        final int textSizeCount = autoSizeTextSizesInPx.length;
        int[] tmp;
        if (textSizeCount > 0) {
            int[] presetSizes = new int[textSizeCount];
            if (unit == TypedValue.COMPLEX_UNIT_PX) {
                System.arraycopy(autoSizeTextSizesInPx, 0, presetSizes, 0, textSizeCount);
            } else {
                for (int i = 0; i < textSizeCount; i++) {
                    presetSizes[i] = Math.round(
                            TypedValue.applyDimension(unit, autoSizeTextSizesInPx[i], metrics)
                    );
                }
            }

            // Sorting lets the binary search over the filled prefix find duplicates, and
            // non-positive sizes are skipped. Example: [40, 0, 20, 40] px sorts to [0, 20, 40, 40]
            // and keeps [20, 40].
            Arrays.sort(presetSizes);
            tmp = new int[textSizeCount];
            int validSizesCount = 0;

            for (int i = 0; i < textSizeCount; i++) {
                int currentPresetSize = presetSizes[i];
                if (currentPresetSize <= 0 || Arrays.binarySearch(tmp, 0, validSizesCount, currentPresetSize) >= 0) {
                    continue;
                }
                tmp[validSizesCount++] = currentPresetSize;
            }

            if (validSizesCount == 0){
                tmp = LyricsUtils2.EMPTY_INT_ARRAY;
            } else if (validSizesCount != textSizeCount) {
                int[] r = new int[validSizesCount];
                System.arraycopy(tmp, 0, r, 0, validSizesCount);
                tmp = r;
            }
        } else {
            tmp = LyricsUtils2.EMPTY_INT_ARRAY;
        }

        // The smallest and largest sizes become min and max, and the step is set to -1, which is
        // never used because the non-empty list skips generation. An empty result switches
        // auto-size off.
        final int count = tmp.length;
        if (count > 0) {
            return setAutoSizeConfig(
                    TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM,
                    tmp[0],
                    tmp[count - 1],
                    -1,
                    tmp
            );
        } else {
            return resetAutoSize();
        }
    }

    /**
     * Converts from the given unit to pixels before storing, e.g. 16sp at a scale of 2 gives 32px.
     */
    public boolean setTextSizeWithUnit(int unit, float textSize, @NonNull DisplayMetrics metrics) {
        return setRawTextSize(TypedValue.applyDimension(unit, textSize, metrics));
    }
}
