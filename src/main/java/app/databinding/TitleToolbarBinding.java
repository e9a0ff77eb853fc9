/*
 * Binds a toolbar that holds a search icon and a title text to a SearchTextViewModel. The title
 * shows the current value of the model's initialText LiveData, observed under local id 0, and
 * tapping the icon calls the model's submit. The dirty bits are 0x1 for a changed initial text,
 * 0x2 for a new model and 0x4 for a full invalidate; executeBindings takes and clears them under
 * the instance lock before touching any view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.viewmodel.SearchTextViewModel;

public final class TitleToolbarBinding extends ToolbarSearchIconBinding implements ClickHandler.ClickCallback  {

    // views
    @NonNull
    public final TextView titleText;
    // listeners
    @Nullable
    public final ClickHandler clickListener;

    /**
     * All bits stay set until invalidateAll in the constructor narrows them to 0x4.
     */
    public long dirtyFlags = -1L;

    public TitleToolbarBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Three mapped views: the toolbar at 0, the title text at 1 and the icon at 2, matching
        // the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    // views are mapped once before the base constructor receives them
    private TitleToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (Toolbar) bindings[0]);
        // The icon and toolbar fields are assigned by the parent constructor, so they can be used
        // right after super returns.
        this.icon.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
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
        if (14 == variableId) {
            setModel((SearchTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setModel(@Nullable SearchTextViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 makes the next pass fetch initialText from the new model and move the observer
            // to it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeModelInitialText((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 only re-reads the text; property ids other than 0 return false and schedule nothing.
     */
    private boolean onChangeModelInitialText(LiveData<String> ModelInitialText, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<String> modelInitialText = null;
        SearchTextViewModel model = this.mModel;
        String modelInitialTextGetValue = null;

        // 0x7 covers all three bits, so any change re-reads the text. Example: a LiveData update
        // alone gives 0x1, which passes this mask but not the 0x4 check below, so the listener is
        // not attached again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.initialText
                    modelInitialText = model.getInitialText();
                }
            // Called with null when the model is null, which drops any observer left on an earlier
            // model's LiveData.
            updateLiveDataRegistration(0, modelInitialText);


                if (modelInitialText != null) {
                    // read model.initialText.getValue()
                    modelInitialTextGetValue = modelInitialText.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.icon.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or a LiveData with no value leaves the text null, and the title text
            // view receives null.
            TextViewBindingAdapter.setText(this.titleText, modelInitialTextGetValue);
        }
    }
    // click callback

    @Override
    public final void onClick(int index) {
        // Read once into a local so the null check and submit use the same model.
        SearchTextViewModel model = this.mModel;
        if (model != null) {
            model.submit();
        }
    }

}
