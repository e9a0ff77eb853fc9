/*
 * Declares the views and the view model of the tab_pager layout. Subclasses supply setViewModel,
 * and bind attaches a binding to a view that has already been inflated. The super call reserves no
 * observed slots.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingUtil;

import app.viewmodel.ViewPagerViewModel;
import jp.zenraren.android.player.R;

/**
 * Base for a tabbed screen with title, subtitle, tab strip, empty-state text and pager, bound to a
 * ViewPagerViewModel.
 */
public abstract class TabPagerBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ViewPager pager;
    @Bindable
    public ViewPagerViewModel viewModel;

    public TabPagerBinding(DataBindingComponent _bindingComponent, View _root, TextView titleText, TextView subtitleText, TabLayout tabLayout, TextView emptyText, ViewPager pager) {
        super((Object) _bindingComponent, _root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tabLayout = tabLayout;
        this.emptyText = emptyText;
        this.pager = pager;
    }

    public abstract void setViewModel(@Nullable ViewPagerViewModel viewModel);

    /**
     * Uses the default DataBindingComponent and the tab_pager layout id. The cast holds only when
     * the view is the root of a tab_pager layout bound to a TabPagerBinding.
     */
    @NonNull
    public static TabPagerBinding bind(@NonNull View view) {
        return (TabPagerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tab_pager);
    }
}
