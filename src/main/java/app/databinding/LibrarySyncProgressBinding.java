/*
 * Abstract binding that exposes one LibrarySyncProgressView and registers no observed fields;
 * LibrarySyncProgressBindingImpl supplies the flag handling.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui_component.LibrarySyncProgressView;

public abstract class LibrarySyncProgressBinding extends ViewDataBinding {
  @NonNull
  public final LibrarySyncProgressView syncProgressView;

  public LibrarySyncProgressBinding(DataBindingComponent _bindingComponent, View _root,
      LibrarySyncProgressView syncProgressView) {
    super((Object) _bindingComponent, _root, 0);
    this.syncProgressView = syncProgressView;
  }
}
