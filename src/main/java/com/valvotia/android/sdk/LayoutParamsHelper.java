/*
 * Holds a view's size, margins and gravity apart from any LayoutParams object, and writes them
 * onto a view's LayoutParams only where values differ. forClass looks up a reflected (int, int)
 * constructor and public gravity field once per LayoutParams class; each helper uses them when
 * applyTo must create params or set gravity. Values come from readAttributes or the setters. Left
 * and right values that still depend on layout direction are parked in defaultStart and
 * defaultEnd, then turned into start and end on the first margin query for a view.
 */
package com.valvotia.android.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

final class LayoutParamsHelper {
    /**
     * Shared by all helpers: reflection for a class runs only on its first forClass call, and
     * later calls reuse the stored LayoutParamsInfo.
     */
    private static Map<Class<? extends ViewGroup.LayoutParams>, LayoutParamsInfo> cache = new HashMap<>();

    private int width;
    private int height;
    private int topMargin;
    private int bottomMargin;
    private int startMargin;
    private int endMargin;
    /**
     * Left and right margins read from attributes, kept until resolveMargins knows the view's
     * direction.
     */
    private int defaultStart;
    private int defaultEnd;
    @Nullable
    private Constructor<? extends ViewGroup.LayoutParams> layoutConstructor;
    @Nullable
    private Field gravityField;
    private int gravity;
    /**
     * False while defaultStart and defaultEnd still need mapping onto start and end; setting
     * margins directly or resolving makes it true.
     */
    private boolean resolved;

    /**
     * Params without margin support start resolved, so the left/right mapping is never attempted
     * for them.
     */
    private LayoutParamsHelper(@Nullable Constructor<? extends ViewGroup.LayoutParams> cons, @Nullable Field gravityField, boolean marginCapable) {
        this.layoutConstructor = cons;
        this.gravityField = gravityField;
        resolved = !marginCapable;
    }

    @NonNull
    public static LayoutParamsHelper forClass(@NonNull Class<? extends ViewGroup.LayoutParams> layoutClass) {
        LayoutParamsInfo info = cache.get(layoutClass);
        if (info == null) {
            info = new LayoutParamsInfo(layoutClass);
            cache.put(layoutClass, info);
        }
        return info.create();
    }

    /**
     * Runs once. In RTL the stored left value becomes the end margin and the right value the
     * start, e.g. left 8 and right 16 give start 16 and end 8. Later direction changes are not
     * re-evaluated because resolved stays true.
     */
    private void resolveMargins(@NonNull View view) {
        if (!resolved) {
            boolean rtl = LyricsUtils2.isRtl(view);
            if (rtl) {
                startMargin = defaultEnd;
                endMargin = defaultStart;
            } else {
                startMargin = defaultStart;
                endMargin = defaultEnd;
            }
            resolved = true;
        }
    }

    public boolean setWidth(int v) {
        boolean modified = this.width != v;
        if (modified) this.width = v;
        return modified;
    }

    public boolean setHeight(int v) {
        boolean modified = this.height != v;
        if (modified) this.height = v;
        return modified;
    }

    /**
     * Fills in any missing axis: Gravity.CENTER_VERTICAL alone has no relative horizontal bits, so
     * START is added and it is stored as CENTER_VERTICAL | START. A value with neither axis gets
     * TOP | START.
     */
    public boolean setGravity(int v) {
        if ((v & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0 || (v & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            if ((v & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                v |= Gravity.START;
            }
            if ((v & Gravity.VERTICAL_GRAVITY_MASK) == 0)  {
                v |= Gravity.TOP;
            }
        }

        boolean modified = this.gravity != v;
        if (modified) this.gravity = v;
        return modified;
    }

    private boolean setMarginsInternal(int start, int top, int end, int bottom) {
        boolean modified = startMargin != start || topMargin != top || endMargin != end || bottomMargin != bottom;
        if (modified) {
            startMargin = start;
            topMargin = top;
            endMargin = end;
            bottomMargin = bottom;
        }
        // Marking resolved here stops a later resolveMargins from overwriting these explicit start
        // and end values with the parked left/right defaults.
        resolved = true;
        return modified;
    }

    /**
     * Converts absolute sides to start/end using the view's current direction, e.g. in RTL left 4
     * and right 12 are stored as start 12 and end 4.
     */
    public boolean setMarginsForView(int left, int top, int right, int bottom, @NonNull View view) {
        if (LyricsUtils2.isRtl(view)) {
            return setMarginsInternal(right, top, left, bottom);
        }
        return setMarginsInternal(left, top, right, bottom);
    }


    public boolean setMargins(int start, int top, int end, int bottom) {
        return setMarginsInternal(start, top, end, bottom);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getGravity() {
        return gravity;
    }

    public int getStartMargin(@NonNull View view) {
        resolveMargins(view);
        return startMargin;
    }

    public int getEndMargin(@NonNull View view) {
        resolveMargins(view);
        return endMargin;
    }

    /**
     * It consider RTL.
     * @param view view
     * @return left margin
     */
    public int getLeftMargin(@NonNull View view) {
        resolveMargins(view);
        return LyricsUtils2.isRtl(view) ? endMargin : startMargin;
    }

    /**
     * It consider RTL.
     * @param view view
     * @return right margin
     */
    public int getRightMargin(@NonNull View view) {
        resolveMargins(view);
        return LyricsUtils2.isRtl(view) ? startMargin : endMargin;
    }

    /**
     * Only values that differ are written, and setLayoutParams is called only if something
     * changed, so an unchanged view is not asked to lay out again.
     */
    public void applyTo(@NonNull View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        boolean layoutChanged = false;
        // With no existing params, the reflected (int, int) constructor is tried first. If it is
        // missing or throws, plain ViewGroup.LayoutParams is used, which carries no margins.
        if (layoutParams == null) {
            // create new layout
            if (layoutConstructor != null) {
                try {
                    layoutParams = layoutConstructor.newInstance(width, height);
                } catch (Throwable th) {
                    AppLogger.warnWithThrowable(th, th.getMessage());
                }
            }
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(width, height);
            }
        }


        if (layoutParams.width != width) {
            layoutParams.width = width;
            layoutChanged = true;
        }

        if (layoutParams.height != height) {
            layoutParams.height = height;
            layoutChanged = true;
        }

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayout = (ViewGroup.MarginLayoutParams) layoutParams;
            // Start/end are turned back into absolute left/right here because MarginLayoutParams
            // is written through its leftMargin and rightMargin fields.
            int leftMargin = getLeftMargin(view);
            int rightMargin = getRightMargin(view);
            if (marginLayout.leftMargin != leftMargin) {
                marginLayout.leftMargin = leftMargin;
                layoutChanged = true;
            }

            if (marginLayout.topMargin != topMargin) {
                marginLayout.topMargin = topMargin;
                layoutChanged = true;
            }

            if (marginLayout.rightMargin != rightMargin) {
                marginLayout.rightMargin = rightMargin;
                layoutChanged = true;
            }

            if (marginLayout.bottomMargin != bottomMargin) {
                marginLayout.bottomMargin = bottomMargin;
                layoutChanged = true;
            }
        }

        // gravity is read and written by reflection because it is a field of the concrete params
        // class, not of ViewGroup.LayoutParams. Errors, such as a params object of a different
        // class, are logged and skipped.
        if (gravityField != null) {
            try {
                if (gravityField.getInt(layoutParams) != gravity) {
                    gravityField.setInt(layoutParams, gravity);
                    layoutChanged = true;
                }
            } catch (Throwable th) {
                AppLogger.errorWithThrowable(th, th.getMessage());
            }
        }

        if (layoutChanged) {
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param newHelper new helper
     */
    public void copyFrom(@NonNull LayoutParamsHelper newHelper) {
        // Copies every field, including the reflected constructor and gravity field, so this
        // helper then behaves as one made for the other helper's class.
        layoutConstructor = newHelper.layoutConstructor;
        width = newHelper.width;
        height = newHelper.height;
        endMargin = newHelper.endMargin;
        startMargin = newHelper.startMargin;
        topMargin = newHelper.topMargin;
        bottomMargin = newHelper.bottomMargin;
        defaultStart = newHelper.defaultStart;
        defaultEnd = newHelper.defaultEnd;
        resolved = newHelper.resolved;
        gravity = newHelper.gravity;
        gravityField = newHelper.gravityField;
    }

    /**
     * Reads size, margins and gravity from a TypedArray. indices maps each attribute key to its
     * position in the array, and a key missing from it (get returns -1) or a position with no
     * value leaves that setting at its default. Width and height default to WRAP_CONTENT and each
     * margin to 0.
     */
    public void readAttributes(@NonNull Context context, @NonNull TypedArray a, @NonNull SparseIntArray indices) {
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        int startMarginTAA = -1;
        int startMargin = 0;
        boolean hasStartMargin = false;
        boolean hasEndMargin = false;
        int topMargin = 0;
        int endMargin = 0;
        int bottomMargin = 0;
        int defaultStart = 0;
        int defaultEnd = 0;
        boolean hasDefaultStart = false;
        boolean hasDefaultEnd = false;
        boolean resolved = true;

        int index;

        // width
        if ((index = indices.get(196608, -1)) >= 0 && a.hasValue(index)) {
            w = a.getLayoutDimension(index, w);
        }

        // height
        if ((index = indices.get(196609, -1)) >= 0 && a.hasValue(index)) {
            h = a.getLayoutDimension(index, h);
        }

        // margin on all sides
        if ((index = indices.get(196610, -1)) >= 0 && a.hasValue(index)) {
            startMarginTAA = a.getDimensionPixelSize(index, -1);
        }

        // start margin
        if ((index = indices.get(196611, -1)) >= 0 && a.hasValue(index)) {
            startMargin = a.getDimensionPixelSize(index, 0);
            hasStartMargin = true;
        }

        // top margin
        if ((index = indices.get(196612, -1)) >= 0 && a.hasValue(index)) {
            topMargin = a.getDimensionPixelSize(index, 0);
        }

        // end margin
        if ((index = indices.get(196613, -1)) >= 0 && a.hasValue(index)) {
            endMargin = a.getDimensionPixelSize(index, 0);
            hasEndMargin = true;
        }

        // bottom margin
        if ((index = indices.get(196614, -1)) >= 0 && a.hasValue(index)) {
            bottomMargin = a.getDimensionPixelSize(index, 0);
        }

        // left margin
        if ((index = indices.get(196615, -1)) >= 0 && a.hasValue(index)) {
            defaultStart = a.getDimensionPixelSize(index, 0);
            hasDefaultStart = true;
        }

        // right margin
        if ((index = indices.get(196616, -1)) >= 0 && a.hasValue(index)) {
            defaultEnd = a.getDimensionPixelSize(index, 0);
            hasDefaultEnd = true;
        }

        // An all-sides margin of 0 or more overrides every individual margin, and left/right
        // values are then ignored, e.g. all-sides 8 with start 4 gives 8 on all four sides.
        if (startMarginTAA >= 0) {
            startMargin = startMarginTAA;
            topMargin = startMarginTAA;
            endMargin = startMarginTAA;
            bottomMargin = startMarginTAA;
        } else if (LyricsUtils2.shouldIgnoreRtl(context)) {
            // When the context ignores RTL, left and right act as start and end, but only fill
            // sides that had no explicit start or end value.
            resolved = true;
            if (!hasStartMargin && hasDefaultStart) {
                startMargin = defaultStart;
            }
            if (!hasEndMargin && hasDefaultEnd) {
                endMargin = defaultEnd;
            }
        } else {
            // With RTL honoured, any left or right value defers the start/end decision to
            // resolveMargins, which needs a view to know the direction.
            resolved = !hasDefaultStart && !hasDefaultEnd;
        }

        this.resolved = resolved;
        this.width = w;
        this.height = h;
        this.startMargin = startMargin;
        this.topMargin = topMargin;
        this.endMargin = endMargin;
        this.bottomMargin = bottomMargin;
        // The parked values are stored only when needed; when resolved, the earlier defaultStart
        // and defaultEnd stay untouched and are not read while resolved stays true.
        if (!resolved) {
            this.defaultStart = defaultStart;
            this.defaultEnd = defaultEnd;
        }

        // gravity
        if ((index = indices.get(196619, -1)) >= 0 && a.hasValue(index)) {
            // Both the attribute value and the TOP | START default go through setGravity, so a
            // missing axis is filled in either way.
            setGravity(a.getInt(index, Gravity.TOP | Gravity.START));
        } else {
            setGravity(Gravity.TOP | Gravity.START);
        }
    }

    /**
     * Reflection results for one LayoutParams class; any lookup that fails leaves its field null
     * and logs a warning instead of throwing.
     */
    public static class LayoutParamsInfo {
        @Nullable
        Constructor<? extends ViewGroup.LayoutParams> cons;
        final boolean marginCapable;
        @Nullable
        Field gravityField;

        public LayoutParamsInfo(@NonNull Class<? extends ViewGroup.LayoutParams> layoutClass) {
            cons = null;

            try {
                // A public (int width, int height) constructor is what applyTo needs to build
                // params for a view that has none.
                cons = layoutClass.getConstructor(int.class, int.class);
            } catch (Throwable th) {
                AppLogger.warnWithThrowable(th, "%s has no constructor LayoutParams(int, int)", AppLogger.packArgs(layoutClass));
            }

            marginCapable = ViewGroup.MarginLayoutParams.class.isAssignableFrom(layoutClass);
            gravityField = null;
            try {
                Field field = layoutClass.getField("gravity");
                gravityField = field;
            } catch (Throwable th) {
                AppLogger.warnWithThrowable(th, "%s has no gravity", AppLogger.packArgs(layoutClass));
            }
        }

        @NonNull
        public LayoutParamsHelper create() {
            return new LayoutParamsHelper(cons, gravityField, marginCapable);
        }
    }
}
