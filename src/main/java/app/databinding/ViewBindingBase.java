/*
 * Thin ViewDataBinding subclass that only forwards its constructor arguments to the superclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {
    public ViewBindingBase(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
