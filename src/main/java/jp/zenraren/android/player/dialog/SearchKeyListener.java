package jp.zenraren.android.player.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class SearchKeyListener implements DialogInterface.OnKeyListener {
    // Consumes presses of the search key (key code 84).
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the event handled; every other key falls through to the dialog.
        return keyCode == 84;
    }
}
