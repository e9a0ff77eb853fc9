/*
 * Builds an alert dialog that shows a message in a supplied TextView, makes link text inside the
 * message clickable, and adds the given positive and negative buttons. All setup happens in
 * create, which sets the cancel behaviour and key blocking, installs the linked text, and then
 * calls the base create. The back key can cancel the dialog, but a touch outside it cannot.
 */
package jp.zenraren.android.player.ui.dialog

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import jp.zenraren.android.player.dialog.BlockKeyListener
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogButton
import java.util.regex.Pattern

class TermsAgreedDialog(
    activity: FragmentActivity,
    private val message: String,
    private val buttons: List<DialogButton>,
    private val messageView: TextView,
) : AlertDialog.Builder(activity, R.style.LightAlertDialogTheme) {

    /**
     * Fixed to true, so only the search key is blocked and the back key can still cancel the
     * dialog.
     */
    private val cancelable: Boolean = true

    override fun create(): AlertDialog {
        setCancelable(cancelable)
        setOnKeyListener(
            BlockKeyListener(
                if (cancelable) {
                    listOf(KeyEvent.KEYCODE_SEARCH)
                } else {
                    listOf(KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_BACK)
                },
            ),
        )

        // Maps the link text found in the message to the page it opens
        val hashMap = hashMapOf(
            context.getString(2131951852) to "https://terms.example/appterms_privacy",
        )
        val spannableText = SpannableString(message)
        // Each key is compiled as a regular expression, and only its first match in the message
        // receives the link.
        hashMap.forEach { (key, value) ->
            val p = Pattern.compile(key)
            val m = p.matcher(message)
            var start = 0
            var end = 0
            // When nothing matches, start and end stay 0 and the span covers an empty range, so no
            // text becomes clickable.
            if (m.find()) {
                start = m.start()
                end = m.end()
            }
            spannableText.setSpan(URLSpan(value), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        messageView.apply {
            text = spannableText
            // The URLSpan responds to taps only while this movement method is set.
            movementMethod = LinkMovementMethod.getInstance()
        }

        setView(messageView)

        // Buttons are added in list order; a later button of the same kind replaces an earlier
        // one, because the builder keeps one positive and one negative button.
        buttons.forEach { button ->
            when (button) {
                is DialogButton.PositiveButton -> setPositiveButton(button.label, button.listener)
                is DialogButton.NegativeButton -> setNegativeButton(button.label, button.listener)
            }
        }
        return super.create().apply {
            // Applied to the built dialog, because cancelling on an outside touch is a property of
            // the dialog, not of the builder.
            setCanceledOnTouchOutside(false)
        }
    }
}
