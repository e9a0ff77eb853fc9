/*
 * Abstract binding that only holds three TextViews and reserves no observable slots. Mapping the
 * views and running bind passes is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextTripleBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    public TextTripleBinding(DataBindingComponent _bindingComponent, View _root
        , TextView firstText, TextView secondText, TextView thirdText
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

}
