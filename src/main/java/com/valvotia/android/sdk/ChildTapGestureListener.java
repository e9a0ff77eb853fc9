/*
 * Turns touch events on a ViewGroup into single-tap, double-tap and scroll callbacks; for taps it
 * also reports the index and view of the child under the finger. The owner must forward events
 * through onTouchEvent to the internal GestureDetector, which then calls back into this class. A
 * single tap is reported only after the detector rules out a double tap. Each callback returns
 * false when no listener is set or, for taps, when no child is hit, and that false lets the
 * detector's caller know the event was not consumed.
 */
package com.valvotia.android.sdk;

import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class ChildTapGestureListener extends GestureDetector.SimpleOnGestureListener{

    @NonNull
    private final ViewGroup TickerComponent;
    @NonNull
    private final GestureDetector detector;

    @Nullable
    private Converter<Pair<Integer, View>, Boolean> singleTapListener;
    @Nullable
    private Converter<Pair<Integer, View>, Boolean> doubleTapListener;
    @Nullable
    private Converter<View, Boolean> scrollListener;

    public ChildTapGestureListener(@NonNull ViewGroup AlbumSearchInfo) {
        this.TickerComponent = AlbumSearchInfo;
        detector = new GestureDetector(AlbumSearchInfo.getContext(), this);
        // Without this registration, neither onSingleTapConfirmed nor onDoubleTap would ever be
        // called.
        detector.setOnDoubleTapListener(this);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Pair<Integer, View> viewAt = getViewAt(e.getX(), e.getY());
        return singleTapListener != null
                && viewAt != null
                && singleTapListener.apply(viewAt);
    }
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Pair<Integer, View> viewAt = getViewAt(e.getX(), e.getY());
        return doubleTapListener != null
                && viewAt != null
                && doubleTapListener.apply(viewAt);
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Receives the whole container rather than a child, wherever the scroll started.
        return scrollListener != null && scrollListener.apply(TickerComponent);
    }
    // Finds the topmost child under the point, taking translation into account
    @Nullable
    private Pair<Integer, View> getViewAt(float x, float y) {
        View child;
        Pair<Integer, View> result = null;
        float translationX;
        float translationY;
        // Walks from the last child down, because later children are drawn on top and should win
        // where children overlap.
        int i = TickerComponent.getChildCount() - 1;
        while (i >= 0) {
            child = TickerComponent.getChildAt(i);
            if (child != null) {
                translationX = child.getTranslationX();
                translationY = child.getTranslationY();
                // The bounds are inclusive on all four edges. For example, a child with left 10,
                // right 50 and translationX 5 is hit for x from 15 to 55.
                if (x >= child.getLeft()   + translationX
                        && x <= child.getRight()  + translationX
                        && y >= child.getTop()    + translationY
                        && y <= child.getBottom() + translationY) {
                    // The index is the child's position in the container's child order, not its
                    // drawing order.
                    result = Pair.create(i, child);
                    break;
                }
            }
            i--;
        }
        return result;
    }

    public void setSingleTapListener(@Nullable Converter<Pair<Integer, View>, Boolean> singleTapListener) {
        this.singleTapListener = singleTapListener;
    }
    public void setDoubleTapListener(@Nullable Converter<Pair<Integer, View>, Boolean> doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }
    public void setScrollListener(@Nullable Converter<View, Boolean> scrollListener) {
        this.scrollListener = scrollListener;
    }
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
