/*
 * Holds padding and a background for views and applies both with applyTo. Padding is kept as left,
 * top, right and bottom, plus start and end values that are mapped onto left and right on first
 * read, using the layout direction of the view passed in. After that mapping, the resolved flag
 * freezes the result. A background can be set from a color, a resource id or a drawable, and the
 * kind is tracked so that repeating the same resource id reuses the loaded drawable. Each target
 * view gets its own copy of the background, made from the drawable's constant state and cached in
 * a weak map that is cleared whenever the background changes.
 */
package com.valvotia.android.sdk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.WeakHashMap;

final class ViewBackgroundHelper {

    public ViewBackgroundHelper() {
        ValueAnimator.getFrameDelay();
    }

    private int top;
    private int bottom;
    private int left;
    private int right;

    /**
     * Raw start and end values, used only while resolved is false.
     */
    private int start;
    private int end;

    /**
     * True once left and right hold their final values; resolveEdges, updatePadding,
     * loadFromAttributes and copyFrom all set it.
     */
    private boolean resolved = false;

    @Nullable
    private Drawable background;
    /**
     * Records how the background was last set; backgroundResId has a meaning only while this is
     * TYPE_RESOURCE.
     */
    private int backgroundType = TYPE_UNSET;
    private int backgroundResId = 0;
    static final int TYPE_UNSET = 0;
    static final int TYPE_COLOR = 1;
    static final int TYPE_RESOURCE = 2;
    static final int TYPE_DRAWABLE = 3;

    // One background copy per view, so that views do not share drawable state; dropped when the
    // background changes
    private WeakHashMap<View, Drawable> tintMap = new WeakHashMap<>();

    private void resolveEdges(@NonNull View view) {
        // Runs only once, so the first view passed decides the mapping; later views with the other
        // layout direction still get the same left and right.
        if (resolved) return;
        if (LyricsUtils2.isRtl(view)) {
            // In RTL, end becomes the left edge; for example, start 8 and end 16 give left 16 and
            // right 8.
            left = end;
            right = start;
        } else {
            left = start;
            right = end;
        }
        resolved = true;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getStart(@NonNull View view) {
        resolveEdges(view);
        // After the RTL mapping, start sits on the right edge, so with start 8 the value 8 comes
        // back here.
        return LyricsUtils2.isRtl(view) ? right : left;
    }

    public int getEnd(@NonNull View view) {
        resolveEdges(view);
        return LyricsUtils2.isRtl(view) ? left : right;
    }

    public void applyTo(@NonNull View target) {
        // getLeft and getRight resolve start and end against this target if nothing has resolved
        // them yet.
        target.setPadding(getLeft(target), getTop(), getRight(target), getBottom());
        Drawable tintDrawable = tintMap.get(target);
        // A per-view copy is made at most once per target, and only when a background exists;
        // mutate() first gives the background its own state before copies are taken from it.
        if (tintDrawable == null && background != null) {
            Drawable.ConstantState constantState = background.mutate().getConstantState();
            tintDrawable = constantState != null ? constantState.newDrawable() : null;
            if (tintDrawable != null) tintMap.put(target, tintDrawable);
        }
        // When the drawable has no constant state, every view gets the shared background object
        // itself.
        target.setBackground(tintDrawable != null ? tintDrawable : background);
    }

    public int getLeft(@NonNull View view) {
        resolveEdges(view);
        return left;
    }

    public int getRight(@NonNull View view) {
        resolveEdges(view);
        return right;
    }

    @Nullable
    public Drawable getBackground() {
        return background;
    }

    private boolean updatePadding(int left, int top, int right, int bottom) {
        // Returns whether any side changed. resolved is set either way, so stored start and end
        // values are no longer mapped.
        boolean doUpdate = (this.left != left
                || this.top != top
                || this.right != right
                || this.bottom != bottom);

        if (doUpdate) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
        this.resolved = true;

        return doUpdate;
    }



    // The lookup maps attribute keys (65536 and up) to indices in the typed array
    public void loadFromAttributes(@NonNull Context context, @NonNull TypedArray array,
                                   @NonNull SparseIntArray lookup) {
        final Resources resources = context.getResources();
        int start = 0;
        int end = 0;

        // An index of -1 means the attribute is absent; padding also keeps -1 as its "not given"
        // marker because a real size is never negative.
        int paddingIndex = lookup.get(65536, -1);
        int padding = -1;
        if (paddingIndex >= 0 && array.hasValue(paddingIndex)) {
            padding = array.getDimensionPixelSize(paddingIndex, -1);
        }

        int left = 0;
        boolean hasLeft = false;
        paddingIndex = lookup.get(65537, -1);
        if (paddingIndex >= 0 && array.hasValue(paddingIndex)) {
            left = array.getDimensionPixelSize(paddingIndex, 0);
            hasLeft = true;
        }

        int top = 0;
        paddingIndex = lookup.get(65538, -1);
        if (paddingIndex >= 0 && array.hasValue(paddingIndex)) {
            top = array.getDimensionPixelSize(paddingIndex, 0);
        }

        int right = 0;
        boolean hasRight = false;
        paddingIndex = lookup.get(65539, -1);
        if (paddingIndex >= 0 && array.hasValue(paddingIndex)) {
            right = array.getDimensionPixelSize(paddingIndex, 0);
            hasRight = true;
        }

        int bottom = 0;
        paddingIndex = lookup.get(65540, -1);
        if (paddingIndex >= 0 && array.hasValue(paddingIndex)) {
            bottom = array.getDimensionPixelSize(paddingIndex, 0);
        }

        boolean hasStart = false;
        paddingIndex = lookup.get(65541, -1);
        if (paddingIndex >= 0 && array.hasValue(paddingIndex)) {
            start = array.getDimensionPixelSize(paddingIndex, 0);
            hasStart = true;
        }
        boolean hasEnd = false;
        paddingIndex = lookup.get(65542, -1);
        if (paddingIndex >= 0 && array.hasValue(paddingIndex)) {
            end = array.getDimensionPixelSize(paddingIndex, 0);
            hasEnd = true;
        }

        // A given all-sides padding overrides every individual side and the start and end values;
        // for example, padding 12 with left 4 gives 12 on every side.
        if (padding >= 0) {
            left = right = top = bottom = padding;
            resolved = true;
        } else if (LyricsUtils2.shouldIgnoreRtl(context)) {
            // When RTL is ignored, start and end fill in left and right only where those were not
            // given themselves.
            if (!hasLeft && hasStart) {
                left = start;
            }
            if (!hasRight && hasEnd) {
                right = end;
            }
            resolved = true;
        } else {
            // Resolution is deferred only when start or end was given, so the first view read
            // later can choose the mapping.
            resolved = !hasStart && !hasEnd;
        }
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Start and end are stored only while the mapping is pending; otherwise they are already
        // folded into left and right.
        if (!this.resolved) {
            this.start = start;
            this.end = end;
        }

        paddingIndex = lookup.get(65545, -1);
        // An absent background attribute yields -1, which skips background loading entirely.
        int resId = paddingIndex >= 0
                && array.hasValue(paddingIndex)
                ? array.getResourceId(paddingIndex, -1)
                : -1;

        TypedValue testValue = new TypedValue();
        if (resId >= 0) {
            // Passing true follows resource references, so the type checked below belongs to the
            // final value.
            resources.getValue(resId, testValue, true);
            // A drawable resource resolves to its file's path, a string, and is loaded as a
            // drawable; a color value becomes a ColorDrawable. Any other type leaves the
            // background unchanged.
            if (testValue.type == TypedValue.TYPE_STRING) {
                setBackgroundResource(resId, context);
            } else if (TypedValue.TYPE_FIRST_COLOR_INT <= testValue.type
                    && testValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                // The color is read again from the typed array rather than from testValue.
                setBackgroundColor(array.getColor(paddingIndex, 0));
            }
        }
    }
    /**
     * Copies padding, the resolution state and the background, while backgroundType and
     * backgroundResId keep this helper's own values.
     */
    public void copyFrom(@NonNull ViewBackgroundHelper state) {
        left = state.left;
        top = state.top;
        right = state.right;
        bottom = state.bottom;

        start = state.start;
        end = state.end;
        
        resolved = state.resolved;
        // Per-view copies are dropped only when the background object actually differs.
        if (background != state.background) tintMap.clear();
        background = state.background;
    }

    public boolean setBackgroundColor(@ColorInt int color) {
        Drawable temp = background;
        ColorDrawable colorChange;
        if (temp instanceof ColorDrawable) {
            // Recoloring an existing ColorDrawable keeps the same object, so setBackgroundInternal
            // sees no change, returns false and leaves the type as it was.
            colorChange = (ColorDrawable) temp;
            colorChange.mutate();
            colorChange.setColor(color);
        } else {
            colorChange = new ColorDrawable(color);
        }
        return setBackgroundInternal(colorChange, TYPE_COLOR);
    }

    public boolean setPadding(int left, int top, int right, int bottom) {
        return updatePadding(left, top, right, bottom);
    }

    public boolean setPaddingRelative(int start, int top, int end, int bottom,
                                         @NonNull View container) {
        // Maps start and end at once using the container's direction; in RTL, start 8 and end 16
        // become left 16 and right 8.
        if (LyricsUtils2.isRtl(container)) {
            return updatePadding(end, top, start, bottom);
        }
        return updatePadding(start, top, end, bottom);
    }

    public boolean setBackgroundResource(@DrawableRes int resId, @NonNull Context context) {
        Drawable drawable = null;
        // An id of 0 passes null as the new background; the id already set as a resource
        // background keeps the current one.
        if (backgroundType == TYPE_RESOURCE && backgroundResId == resId || resId == 0) {
            drawable = resId == 0 ? null : background;
        } else {
            // Context.getDrawable throws Resources.NotFoundException for an id that does not
            // exist.
            drawable = context.getDrawable(resId);
        }
        // The id is recorded even when it is 0.
        backgroundResId = resId;
        return setBackgroundInternal(drawable, TYPE_RESOURCE);
    }

    public boolean setBackgroundDrawable(@Nullable Drawable drawable) {
        return setBackgroundInternal(drawable, TYPE_DRAWABLE);
    }
    @VisibleForTesting
    private boolean setBackgroundInternal(@Nullable Drawable newBackground, int type) {
        // Change is detected by object identity. When the object is unchanged, the type, the
        // resource id and the per-view copies are all left as they are.
        final boolean changed = background != newBackground;
        if (changed) {
            // Leaving a resource background forgets the remembered resource id
            boolean fallThrough = false;
            switch (type) {
                case TYPE_UNSET:
                case TYPE_COLOR:
                    fallThrough = backgroundType == TYPE_RESOURCE;
                    break;
                case TYPE_DRAWABLE:
                    fallThrough = backgroundType == TYPE_RESOURCE;
                    break;
                case TYPE_RESOURCE:
                    fallThrough = false;
                    break;
            }
            if (fallThrough) backgroundResId = 0;
            backgroundType = type;
            background = newBackground;
            // Clearing the cache makes applyTo build fresh per-view copies from the new
            // background.
            tintMap.clear();
        }
        return changed;
    }
}
