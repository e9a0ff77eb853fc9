/*
 * Binds a view model holding a title to a single-line row made of a constraint layout root and a
 * title text view. Setting the view model marks bit 0x1 dirty, and invalidateAll marks bit 0x2.
 * executeBindings reads and clears these bits under the instance lock, writes the title when
 * either bit is set, and attaches the click listener only on a full invalidate. A click on the
 * root reaches onClick through the ClickHandler, which asks the current view model to show its
 * contents.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.callback.ClickHandler;
import app.viewmodel.AddToNextAction;

public final class CtxItemTextViewSingleLineBindingImpl extends CtxItemTextViewSingleLineBinding implements ClickHandler.ClickCallback  {

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    // listeners
    @Nullable
    public final ClickHandler clickListener;

    /**
     * Starts with every bit set, so any pending check before the first invalidateAll sees work to
     * do; the constructor then narrows it to 0x2.
     */
    public long dirtyFlags = -1L;

    public CtxItemTextViewSingleLineBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        // Expects two mapped views: index 0 is the root layout and index 1 is the title text,
        // matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the only variable id this binding accepts; any other id returns false so the
        // caller knows the value was not taken.
        if (14 == variableId) {
            setViewModel((AddToNextAction) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable AddToNextAction ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Announces the change under the same id 14 that setVariable accepts.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelTitle = null;
        AddToNextAction viewModel = this.viewModel;

        // Mask 0x3 covers both a new view model (0x1) and a full invalidate (0x2); with a null
        // view model the title stays null and the text view receives null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        // The click listener depends on no variable, so it is attached only on a full invalidate
        // and not on each view model change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }
    // click callback

    @Override
    public final void onClick(int index) {
        // Reads the field once into a local so the null check and the call use the same reference
        // even if setViewModel runs in between.
        AddToNextAction viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.showContents();
        }
    }

}
