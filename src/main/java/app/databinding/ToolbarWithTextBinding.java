/*
 * Shows the key LiveData of an AssistedStringHolderViewModel in a TextView inside a Toolbar,
 * whereas ToolbarTitleBinding writes the Toolbar title. The view model is kept in viewModel2. The
 * same three-bit dirty scheme drives a full re-read of the key on every pass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.viewmodel.AssistedStringHolderViewModel;

public final class ToolbarWithTextBinding extends ToolbarBinding {
  /**
   * Bits: 0x1 means the key changed, 0x2 the view model was set, and 0x4 full invalidation. The -1
   * start value is replaced by 0x4 in the constructor.
   */
  public long dirtyFlags = -1;
  
  @NonNull
  public final TextView titleView;
  
  public ToolbarWithTextBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Two mapped views: the Toolbar root at index 0, which is handed to the base, and the text
    // view at index 1.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
  }

  private ToolbarWithTextBinding(DataBindingComponent bindingComponent, View view, Object[] res) {
    super(bindingComponent, view, ((Toolbar) res[0]));
    this.titleView = (TextView) res[1];
    this.titleView.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(view);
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
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      setViewModel((AssistedStringHolderViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  
  @Override
  public final void setViewModel(@Nullable AssistedStringHolderViewModel ViewModel) {
    // Stored in viewModel2, the field executeBindings reads.
    this.viewModel2 = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the key LiveData; only field id 0 sets bit 0x1 and asks for a rebind.
        return onChangeViewModelKey((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelKey(LiveData<String> ViewModelKey, int fieldId) {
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
    String viewModelKeyGet = null;
    LiveData<String> viewModelKey = null;
    AssistedStringHolderViewModel viewModel2 = this.viewModel2;

    // Any bit re-reads the key. For example, a fresh view model (0x2) swaps which LiveData is
    // observed on slot 0.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel2 != null) {
          // read viewModel.key
          viewModelKey = viewModel2.getKey();
        }
        // A null LiveData drops the previous observation, so an old view model stops updating this
        // view.
        updateLiveDataRegistration(0, viewModelKey);

        if (viewModelKey != null) {
          // read viewModel.key.getValue()
          viewModelKeyGet = viewModelKey.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // A missing view model, key or value gives null, which the TextView shows as empty text.
      TextViewBindingAdapter.setText(this.titleView, viewModelKeyGet);
    }
  }
}
