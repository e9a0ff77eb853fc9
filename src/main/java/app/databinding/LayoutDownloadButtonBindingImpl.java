/*
 * Binds a download button to a DownloadViewModel and a Contents item. The setters and the LiveData
 * callbacks set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears
 * those bits, reads the affected LiveData and updates only the matching views. Progress sets the
 * progress bar's position, while playable, downloadable and removable show or hide the loading
 * bar, the progress bar and the thumbnail. A click on the root layout reaches onClick, which
 * starts a download of the current contents.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.download.DownloadViewModel;
import jp.zenraren.android.player.model.Contents;

public final class LayoutDownloadButtonBindingImpl extends LayoutDownloadButtonBinding implements ClickHandler.ClickCallback {

	@NonNull
	public final ConstraintLayout rootLayout;
	@Nullable
	public final ClickHandler clickHandler;

	/**
	 * Maps the four tagged views under root before delegating: index 0 is the root layout, 1 the
	 * thumbnail, 2 the loading bar and 3 the progress bar.
	 */
	public LayoutDownloadButtonBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
	}

	private LayoutDownloadButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, (ImageView) bindings[1], (ProgressBar) bindings[3], (ProgressBar) bindings[2]);
		this.thumbnail.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.progressBar.setTag(null);
		this.loadingBar.setTag(null);
		setRootTag(root);
		// listeners
		clickHandler = new ClickHandler(this, 1);
		// Sets the invalidate-all bit, so the first pass reads every LiveData and attaches
		// clickHandler to the root layout.
		invalidateAll();
	}

	// bits 0-3: view model live data, bit 4: contents, bit 5: viewModel, bit 6: invalidate all
	public long mDirtyFlags = -1;

	/**
	 * Sets only bit 4, which no mask in executeBindings includes, so a new contents value changes
	 * no view; it is read only when onClick runs.
	 */
	@Override
	public final void setContents(@Nullable Contents contents) {
		this.contents = contents;
		synchronized(this) {
			mDirtyFlags |= 0x10;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}

	/**
	 * Bit 5 is part of every LiveData mask, so a new view model makes the next pass re-read and
	 * re-register all four values.
	 */
	@Override
	public final void setViewModel(@Nullable DownloadViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			mDirtyFlags |= 0x20;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	/**
	 * Replaces the flags with bit 6 alone, which is enough because every mask in executeBindings
	 * includes 0x40, the click-listener check among them.
	 */
	@Override
	public final void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x40L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Id 2 goes to setContents and id 14 to setViewModel. Any other id returns false and stores
	 * nothing, and a value of the wrong type fails at the cast.
	 */
	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (2 == variableId) {
			setContents((Contents) variable);
		}
		else if (14 == variableId) {
			setViewModel((DownloadViewModel) variable);
		}
		else {
			return false;
		}
		return variableSet;
	}

	/**
	 * Local ids 0 to 3 are the slots that executeBindings registers for progress, playable,
	 * downloadable and removable.
	 */
	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelProgress((LiveData<?>) object, fieldId);
			case 1 :
				return onChangeViewModelPlayable((LiveData<?>) object, fieldId);
			case 2 :
				return onChangeViewModelDownloadable((LiveData<?>) object, fieldId);
			case 3 :
				return onChangeViewModelRemovable((LiveData<?>) object, fieldId);
		}
		return false;
	}

	/**
	 * Only field id 0 marks bit 0 and returns true, which lets the base class schedule a rebind;
	 * other ids return false. The next three handlers do the same for bits 1, 2 and 3.
	 */
	private boolean onChangeViewModelProgress(LiveData<?> viewModelProgress, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized(this) {
						mDirtyFlags |= 0x1;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeViewModelPlayable(LiveData<?> viewModelPlayable, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized(this) {
						mDirtyFlags |= 0x2;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeViewModelDownloadable(LiveData<?> viewModelDownloadable, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized(this) {
						mDirtyFlags |= 0x4;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeViewModelRemovable(LiveData<?> viewModelRemovable, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized(this) {
						mDirtyFlags |= 0x8;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		final long dirtyFlagsLocal = dirtyFlags;
		DownloadViewModel viewModel = this.viewModel;
		int progressGetValue;
		int loadingBarVisibility;
		int progressBarVisibility;
		int thumbnailVisibility;

		// 0x6f covers bits 0-3, 5 and 6 but not the contents bit. For example, after setContents
		// alone the flags are 0x10, this test fails, and every view is left untouched.
		if ((dirtyFlagsLocal & 0x6fL) != 0) {
			// Progress is re-read when its LiveData fired, the view model changed or everything
			// was invalidated: 0x1 | 0x20 | 0x40 = 0x61.
			if ((dirtyFlagsLocal & 0x61L) != 0) {
				// read viewModel.progress
				LiveData<?> viewModelProgress = viewModel != null ? viewModel.getProgress() : null;
				updateLiveDataRegistration(0, viewModelProgress);
				// safeUnbox turns a missing value into 0, so a null view model or an unset
				// LiveData shows zero progress.
				progressGetValue = ViewDataBinding.safeUnbox(viewModelProgress != null ? (java.lang.Integer) viewModelProgress.getValue() : null);
			}
			else {
				progressGetValue = 0;
			}
			if ((dirtyFlagsLocal & 0x62L) != 0) {
				// read viewModel.playable
				LiveData<java.lang.Boolean> viewModelPlayable = viewModel != null ? viewModel.getPlayable() : null;
				updateLiveDataRegistration(1, viewModelPlayable);
				boolean viewModelPlayableGetValue = ViewDataBinding.safeUnbox(viewModelPlayable != null ? viewModelPlayable.getValue() : null);
				if ((dirtyFlagsLocal & 0x62L) != 0) {
					if (viewModelPlayableGetValue) {
						dirtyFlags |= 0x400L;
					}
					else {
						dirtyFlags |= 0x200L;
					}
				}
				// True shows the loading bar; false, null or a missing view model hides it with
				// GONE, so it takes no space.
				loadingBarVisibility = viewModelPlayableGetValue ? View.VISIBLE : View.GONE;
			}
			else {
				loadingBarVisibility = 0;
			}
			if ((dirtyFlagsLocal & 0x64L) != 0) {
				// read viewModel.downloadable
				LiveData<java.lang.Boolean> viewModelDownloadable = viewModel != null ? viewModel.getDownloadable() : null;
				updateLiveDataRegistration(2, viewModelDownloadable);
				boolean viewModelDownloadableGetValue = ViewDataBinding.safeUnbox(viewModelDownloadable != null ? viewModelDownloadable.getValue() : null);
				if ((dirtyFlagsLocal & 0x64L) != 0) {
					if (viewModelDownloadableGetValue) {
						dirtyFlags |= 0x1000L;
					}
					else {
						dirtyFlags |= 0x800L;
					}
				}
				progressBarVisibility = viewModelDownloadableGetValue ? View.VISIBLE : View.GONE;
			}
			else {
				progressBarVisibility = 0;
			}
			if ((dirtyFlagsLocal & 0x68L) != 0) {
				// read viewModel.removable
				LiveData<java.lang.Boolean> viewModelRemovable = viewModel != null ? viewModel.getRemovable() : null;
				updateLiveDataRegistration(3, viewModelRemovable);
				boolean viewModelRemovableGetValue = ViewDataBinding.safeUnbox(viewModelRemovable != null ? viewModelRemovable.getValue() : null);
				if ((dirtyFlagsLocal & 0x68L) != 0) {
					if (viewModelRemovableGetValue) {
						dirtyFlags |= 0x100L;
					}
					else {
						dirtyFlags |= 0x80L;
					}
				}
				thumbnailVisibility = viewModelRemovableGetValue ? View.VISIBLE : View.GONE;
			}
			else {
				thumbnailVisibility = 0;
			}
		}
		else {
			progressGetValue = 0;
			progressBarVisibility = 0;
			loadingBarVisibility = 0;
			thumbnailVisibility = 0;
		}
		// Each view is touched only when its own bit, bit 5 or bit 6 is set. For example, flags of
		// 0x4 update only the progress bar's visibility.
		if ((dirtyFlags & 0x68L) != 0) {
			this.thumbnail.setVisibility(thumbnailVisibility);
		}
		if ((dirtyFlags & 0x40L) != 0) {
			this.rootLayout.setOnClickListener(clickHandler);
		}
		if ((dirtyFlags & 0x61L) != 0) {
			this.progressBar.setProgress(progressGetValue);
		}
		if ((dirtyFlags & 0x64L) != 0) {
			this.progressBar.setVisibility(progressBarVisibility);
		}
		if ((dirtyFlags & 0x62L) != 0) {
			this.loadingBar.setVisibility(loadingBarVisibility);
		}
	}

	// callback impls
	@Override
	public final void onClick(int sourceId ) {
		// sourceId is not read. contents may be null and is passed on unchanged, and nothing
		// happens while no view model is set.
		Contents contents = this.contents;
		DownloadViewModel viewModel = this.viewModel;

		// viewModel != null
		if (viewModel != null) {
			viewModel.startDownload(contents);
		}
	}
}
