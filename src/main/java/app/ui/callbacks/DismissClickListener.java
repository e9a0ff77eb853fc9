package app.ui.callbacks;

import android.content.DialogInterface;

/**
 * Simple [DialogInterface.OnClickListener] that always dismisses the dialog it's called on.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
