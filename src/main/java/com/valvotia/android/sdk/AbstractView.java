/*
 * Provides a base custom View whose onMeasure picks each dimension from the measure spec mode.
 * Exact sizes are taken as given, AT_MOST uses the overridable minimum hooks, and UNSPECIFIED uses
 * the abstract maximum hooks that subclasses must supply. The minimum hooks default to the View's
 * suggested minimum. The padding helpers add both sides together for subclasses to use in their
 * own size calculations.
 */
package com.valvotia.android.sdk;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;

public abstract class AbstractView extends View {
    /**
     * Under AT_MOST and UNSPECIFIED the spec size is never consulted, so the result is whatever
     * the hook returns. Any unknown mode falls to the default branch and is treated like EXACTLY;
     * resolveHeight follows the same rules.
     */
    private int resolveWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int width = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                return measureMinimumWidth();
            case MeasureSpec.UNSPECIFIED:
                return measureMaximumWidth();
            case MeasureSpec.EXACTLY:
            default:
                return width;
        }
    }

    private int resolveHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                return measureMinimumHeight();
            case MeasureSpec.UNSPECIFIED:
                return measureMaximumHeight();
            case MeasureSpec.EXACTLY:
            default:
                return height;
        }
    }

    public AbstractView(Context context) {
        super(context);
    }

    public AbstractView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AbstractView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract int measureMaximumHeight();

    public abstract int measureMaximumWidth();

    public int getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    public int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    public int measureMinimumHeight() {
        return getSuggestedMinimumHeight();
    }

    public int measureMinimumWidth() {
        return getSuggestedMinimumWidth();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are resolved independently from their own specs, and
        // setMeasuredDimension must be called from onMeasure or the framework throws.
        setMeasuredDimension(resolveWidth(widthMeasureSpec), resolveHeight(heightMeasureSpec));
    }
}
