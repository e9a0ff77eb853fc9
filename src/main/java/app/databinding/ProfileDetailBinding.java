/*
 * An abstract binding for a detail layout with a thumbnail, title, subtitle, duration and count
 * texts, plus two included bindings: a download-button header and a title footer. It holds an
 * ItemCloudRightsImageViewModel model and reserves five observed-field slots for the subclass that
 * implements setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.download.ItemCloudRightsImageViewModel;

public abstract class ProfileDetailBinding extends ViewDataBinding {
  @NonNull
  public final LayoutDownloadButtonBinding header;
  @NonNull
  public final ImageView thumbnail;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TitleBinding footer;
  @NonNull
  public final TextView durationText;
  @NonNull
  public final TextView countText;
  @Bindable public ItemCloudRightsImageViewModel mModel;

  public ProfileDetailBinding(DataBindingComponent _bindingComponent, View _root,
      LayoutDownloadButtonBinding header, ImageView thumbnail, TextView titleText, TextView subtitleText,
      TitleBinding footer, TextView durationText, TextView countText) {
    // Five sets the size of the table of local observed-field ids, 0 to 4, that the subclass can
    // use.
    super((Object) _bindingComponent, _root, 5);
    this.header = header;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footer = footer;
    this.durationText = durationText;
    this.countText = countText;
  }

  public abstract void setModel(@Nullable ItemCloudRightsImageViewModel model);

}
