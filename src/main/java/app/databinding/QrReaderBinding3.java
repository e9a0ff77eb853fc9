/*
 * Concrete binding for the QR reader screen that ties a QrReaderViewModel to a status text, a
 * confirm layout and an action button. Three LiveData values from the model (URL, error flag,
 * can-confirm flag) each have their own observer slot. A change sets a dirty bit in onFieldChange,
 * and executeBindings then updates only the views whose inputs changed. Button clicks return
 * through ClickHandler to onClick, which either submits the URL or defers it behind a dialog.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.viewmodel.QrReaderRefreshAction;
import jp.zenraren.android.player.R;
import jp.zenraren.android.player.dialog.DialogRequestImpl;
import jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel;

public final class QrReaderBinding3 extends QrReaderBinding2 implements ClickHandler.ClickCallback {
    /**
     * Only the camera preview is looked up by ID, at slot 4; slots 0–3 are filled by mapBindings
     * from the layout's binding tags.
     */
    public static final @Nullable SparseIntArray viewIdMap;
    /**
     * Bit meanings: 1 URL changed, 2 error flag changed, 4 can-confirm flag changed, 8 view model
     * replaced, 16 full invalidate. Bits 32–256 are set only on the local copy inside
     * executeBindings. The starting value of -1 marks everything dirty until invalidateAll narrows
     * it to 16.
     */
    public long dirtyFlags = -1;
    public final @NonNull Button actionButton;
    public final @Nullable ClickHandler clickListener;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.cameraPreview, 4);
    }

    public QrReaderBinding3(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        this(view, bindingComponent, mapBindings(bindingComponent, view, 5, null, viewIdMap));
    }

    private QrReaderBinding3(View view, DataBindingComponent bindingComponent, Object[] array) {
        super(bindingComponent, view, (PreviewView) array[4], (ConstraintLayout) array[1], (TextView) array[2]);
        ((ConstraintLayout) array[0]).setTag((String) null);
        this.actionButton = (Button) array[3];
        this.actionButton.setTag((String) null);
        this.confirmLayout.setTag((String) null);
        this.statusText.setTag((String) null);
        setRootTag(view);
        this.clickListener = new ClickHandler((ClickHandler.ClickCallback) this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QrReaderViewModel viewModel = this.mQrReaderViewModel;
        int buttonVisibility;
        String str;
        int layoutVisibility;
        // 31 is the union of bits 1, 2, 4, 8 and 16; when none is set, no LiveData is re-read and
        // every later mask test fails.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                LiveData liveData = viewModel != null ? viewModel.getUrl() : null;
                // Re-registering slot 0 moves the observer to the current model's URL LiveData, or
                // drops it when the model is null.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    str = (String) liveData.getValue();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            long showErrorFlags = dirtyFlags & 26;
            // 4 is View.INVISIBLE, so hidden views keep their space in the layout; 0 is
            // View.VISIBLE.
            int hidden = 4;
            if (showErrorFlags != 0) {
                LiveData liveData2 = viewModel != null ? viewModel.getShowError() : null;
                updateLiveDataRegistration(1, liveData2);
                boolean safeUnbox = ViewDataBinding.safeUnbox(liveData2 != null ? (Boolean) liveData2.getValue() : null);
                if (showErrorFlags != 0) {
                    if (safeUnbox) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // The button shows only while the error flag is true; a null model or a null value
                // unboxes to false and hides it.
                if (!safeUnbox) {
                    buttonVisibility = 4;
                } else {
                    buttonVisibility = 0;
                }
            } else {
                buttonVisibility = 0;
            }
            long canConfirmFlags = dirtyFlags & 28;
            if (canConfirmFlags != 0) {
                LiveData liveData3 = viewModel != null ? viewModel.getCanConfirmUrl() : null;
                updateLiveDataRegistration(2, liveData3);
                boolean z = ViewDataBinding.safeUnbox(liveData3 != null ? (Boolean) liveData3.getValue() : null);
                if (canConfirmFlags != 0) {
                    if (z) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                // The confirm layout follows the same rule: it is visible only when canConfirmUrl
                // is true.
                layoutVisibility = z ? 0 : hidden;
            } else {
                layoutVisibility = 0;
            }
        } else {
            layoutVisibility = 0;
            buttonVisibility = 0;
            str = null;
        }
        // Example: a URL change alone leaves the flags at 1, so only the text branch (mask 25)
        // runs and both visibilities stay untouched.
        if ((26 & dirtyFlags) != 0) {
            this.actionButton.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 16) != 0) {
            // The listener is attached only on a full invalidate, since the handler is final and
            // never changes.
            this.actionButton.setOnClickListener(this.clickListener);
        }
        if ((28 & dirtyFlags) != 0) {
            this.confirmLayout.setVisibility(layoutVisibility);
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.statusText, str);
        }
    }

    @Override
    public final void onClick(int i) {
        // A click with no view model set does nothing; onClick ignores the id because only one
        // handler exists.
        QrReaderViewModel qrReaderViewModel = this.mQrReaderViewModel;
        if (qrReaderViewModel != null) {
            // Once the login check has passed, the URL is submitted at once. Otherwise a
            // QrReaderRefreshAction wrapping the model is stored as the pending result before
            // dialog request 101 is emitted.
            if (qrReaderViewModel.getLoginChecked()) {
                qrReaderViewModel.submitUrl();
                return;
            }
            qrReaderViewModel.setPendingResult(new QrReaderRefreshAction(qrReaderViewModel));
            qrReaderViewModel.getDialogManager().emitAction(new DialogRequestImpl(101));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // The case number is the registration slot used in executeBindings. Only field id 0, a
        // whole-value change, sets that slot's bit and returns true to ask for a rebind.
        switch (i) {
            case 0:
                LiveData liveData = (LiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1:
                LiveData liveData2 = (LiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            case 2:
                LiveData liveData3 = (LiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Only variable id 14 is handled and routed to setQrReaderViewModel; any other id returns
        // false, meaning it was not consumed.
        if (14 != i) {
            return false;
        }
        setQrReaderViewModel((QrReaderViewModel) obj);
        return true;
    }

    @Override
    public final void setQrReaderViewModel(@Nullable QrReaderViewModel qrReaderViewModel) {
        this.mQrReaderViewModel = qrReaderViewModel;
        synchronized (this) {
            // Bit 8 falls inside masks 25, 26 and 28, so the next pass re-reads all three LiveData
            // values and moves their observers to the new model; the click listener, tied to bit
            // 16, is left as it is.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
