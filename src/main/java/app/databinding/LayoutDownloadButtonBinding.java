/*
 * Declares the abstract binding for a download button layout. It holds the thumbnail image, a
 * progress bar and a loading bar as final fields, plus bindable contents and viewModel fields that
 * concrete subclasses fill through the abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutDownloadButtonBinding extends ViewDataBinding {

	public LayoutDownloadButtonBinding(DataBindingComponent bindingComponent, View root, android.widget.ImageView thumbnail, android.widget.ProgressBar progressBar,
			android.widget.ProgressBar loadingBar) {
		// Reserves four observable slots, one for each LiveData value the implementation watches
		// on the view model.
		super((Object) bindingComponent, root, 4);
		this.thumbnail = thumbnail;
		this.progressBar = progressBar;
		this.loadingBar = loadingBar;
	}
	public abstract void setContents(@Nullable jp.zenraren.android.player.model.Contents contents);
	public abstract void setViewModel(@Nullable app.download.DownloadViewModel viewModel);

	@Bindable
	public app.download.DownloadViewModel viewModel;
	@Bindable
	public jp.zenraren.android.player.model.Contents contents;
	@NonNull
	public final android.widget.ImageView thumbnail;
	@NonNull
	public final android.widget.ProgressBar progressBar;
	@NonNull
	public final android.widget.ProgressBar loadingBar;

}
