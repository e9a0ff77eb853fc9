/*
 * Declares the abstract binding for a filter header; it holds the bindable filterViewModel field,
 * leaves setFilterViewModel to a subclass and passes the observable-slot count straight to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.viewmodel.HeaderMurketContentsFilterViewModel;

public abstract class HeaderFilterBinding extends ViewDataBinding {

    @Bindable
    public HeaderMurketContentsFilterViewModel filterViewModel;

    public HeaderFilterBinding(Object o, View view, int i) {
        super(o, view, i);
    }

    public abstract void setFilterViewModel(@Nullable HeaderMurketContentsFilterViewModel murketContentsFilterViewModel);
}
