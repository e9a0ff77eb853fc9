/*
 * Sets the title of a Toolbar, which is itself the layout root, from the key LiveData of an
 * AssistedStringHolderViewModel. setViewModel, a key emission and invalidateAll each set one
 * dirtyFlags bit. Any of them makes executeBindings re-read the key and re-register the observer.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.viewmodel.AssistedStringHolderViewModel;

public final class ToolbarTitleBinding extends ToolbarBaseBinding {
  /**
   * Bits: 0x1 means the key changed, 0x2 the view model was set, and 0x4 full invalidation.
   */
  public long dirtyFlags = -1;
  
  @NonNull
  public final Toolbar toolbar;
  
  public ToolbarTitleBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A single mapped view: the Toolbar root at index 0.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
  }

  private ToolbarTitleBinding(DataBindingComponent bindingComponent, View view, Object[] res) {
    // One local field slot, used for the key LiveData.
    super(bindingComponent, view, 1);
    this.toolbar = (Toolbar) res[0];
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
    this.viewModel = ViewModel;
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
        // Local field 0 is the key LiveData registered in executeBindings; returning true
        // schedules a rebind.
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
    AssistedStringHolderViewModel viewModel = this.viewModel;
    LiveData<String> viewModelKey = null;

    // All three bits share one mask because the title is the only output. For example, a new view
    // model (0x2) and a key emission (0x1) take the same path.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.key
          viewModelKey = viewModel.getKey();
        }
        // Passing null when no view model is bound removes any earlier observation on slot 0.
        updateLiveDataRegistration(0, viewModelKey);

        if (viewModelKey != null) {
          // read viewModel.key.getValue()
          viewModelKeyGet = viewModelKey.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // The title becomes null when the view model, its key or the key's value is missing.
      this.toolbar.setTitle(viewModelKeyGet);
    }
  }
}
