/*
 * Shows a Compose alert dialog saying a shortcut is unsupported, with a link inside the message
 * underlined. onCreateView hosts a ComposeView whose content calls UnSupportShortcutDialogScreen.
 * That method formats the message around the link string and finds the link's character range.
 * UnSupportShortcutDialogView then draws that range underlined. Tapping the message opens the link
 * in a browser through the host activity, and dismissing or pressing OK pops this destination off
 * the navigation back stack.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.navigation.fragment.findNavController
import app.ui.qrreader.BrowserLauncher
import jp.zenraren.android.common.R as RCommon
import jp.zenraren.android.player.R
import app.player.ui.ZenraRenTheme

class UnSupportShortcutDialogFragment : Hilt_UnSupportShortcutDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed even if the fragment instance survives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZenraRenTheme(false) {
                    UnSupportShortcutDialogScreen(
                        onClickUnderLineText = {
                            activity?.let {
                                // When the fragment is detached, activity is null and the tap does
                                // nothing. The URL opened is the same string shown underlined in
                                // the message.
                                BrowserLauncher.openUrl(
                                    it,
                                    getString(RCommon.string.shortcut_unsupported_link)
                                )
                            }
                        },
                        onDismiss = { findNavController().popBackStack() }
                    )
                }
            }
        }
    }

    @Composable
    fun UnSupportShortcutDialogScreen(
        onClickUnderLineText: () -> Unit, onDismiss: () -> Unit
    ) {
        val text = getString(RCommon.string.shortcut_unsupported_link)
        // The formatted message must contain the link text; otherwise indexOf returns -1 and the
        // later substring calls throw. For example, a link of length 5 found at index 10 gives the
        // range 10 until 15, which is 10..14.
        val appendText = stringResource(R.string.shortcut_zipfile_unsupport_dialog_text, text)
        // End-exclusive range of the link text inside the dialog message
        val underlineRange = appendText.indexOf(text).let { start ->
            start until (start + text.length)
        }
        UnSupportShortcutDialogView(
            text = appendText,
            underlineRange = underlineRange,
            onClickUnderLineText = onClickUnderLineText,
            onDismiss = onDismiss
        )
    }

    @Composable
    fun UnSupportShortcutDialogView(
        text: String,
        underlineRange: IntRange,
        onClickUnderLineText: () -> Unit,
        onDismiss: () -> Unit
    ) {
        // Remembered across recompositions; only the OK button clears it, hiding the dialog at
        // once while the back-stack pop is carried out.
        val openDialog = remember { mutableStateOf(true) }

        if (openDialog.value) {
            // ClickableText's onClick fires for a tap anywhere in the message text, not only on
            // the underlined span.
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = {
                        openDialog.value = false
                        onDismiss()
                    }) { Text(LocalContext.current.getString(R.string.common_ok)) }
                },
                text = {
                    ClickableText(
                        text = buildAnnotatedString {
                            // Appends the plain prefix before the link, so with the range 10..14
                            // this is characters 0 to 9.
                            append(text.substring(0, underlineRange.first))
                            // IntRange.last is inclusive, so last + 1 gives substring its
                            // exclusive end: 10..14 becomes substring(10, 15).
                            withStyle(
                                style = SpanStyle(textDecoration = TextDecoration.Underline),
                                block = {
                                    append(
                                        text.substring(
                                            startIndex = underlineRange.first,
                                            endIndex = underlineRange.last + 1
                                        )
                                    )
                                }
                            )
                        },
                        onClick = {
                            onClickUnderLineText()
                        }
                    )
                }
            )
        }
    }
}
