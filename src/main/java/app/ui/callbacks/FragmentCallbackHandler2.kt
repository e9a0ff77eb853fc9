/*
 * Dispatches a one-argument callback to one of two fragments, chosen by menuItemId. For id 0 the
 * fragment must be an AddMyPlaylistItemFragment: its selected contents are posted as a fragment
 * result and the screen is popped. Any other id treats the fragment as a SettingsFragment and the
 * input as an ItemInfo. One item type requests read permission, and another tries to pin a
 * home-screen shortcut and may then navigate. A fragment or input of the wrong type makes the
 * casts throw ClassCastException.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.viewmodel.ItemInfo
import jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment
import jp.zenraren.android.player.ui.fragment.SettingsFragment
import android.os.Bundle

class FragmentCallbackHandler2(
    val fragment: Fragment,
    val menuItemId: Int
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (menuItemId) {
            0 -> {
                // The input must be a String on this path, otherwise the cast throws.
                input as String
                (fragment as AddMyPlaylistItemFragment).run {
                    val list = this.viewModel.selectedContents.value
                    val result = Bundle().apply {
                        // A null selection stores null under the key, because toSerializable is
                        // only reached through the safe call on a non-null list.
                        this.putSerializable("contents_list", list?.toSerializable())
                    }
                    // The result is set before popBackStack, so it is already pending when the
                    // previous destination becomes active.
                    parentFragmentManager.setFragmentResult("add_my_playlist_item", result)
                    this.findNavController().popBackStack()
                }
            }
            else -> {
                val settingsDescriptionItemTypeId = input as ItemInfo
                (fragment as SettingsFragment).run {
                    when (settingsDescriptionItemTypeId) {
                        is ItemInfo.ShortcutItem -> {
                            requestReadPermission()
                        }
                        is ItemInfo.SyncLibraryItem -> {
                            // The run block yields true only when pinning is supported and
                            // requestPinShortcut accepts the request. Navigation to the
                            // sync-library destination happens only when it yields false.
                            if (!run {
                                    val context = shortcutHelper.context
                                    val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                                    if (shortcutManager.isRequestPinShortcutSupported) {
                                        val name = context.getString(R.string.shortcut_label)
                                        val uri = context.getString(R.string.shortcut_link)
                                        val icon = IconCompat.createWithResource(context, R.drawable.ic_notes_black)
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                                        // The shortcut id is a constant, so every request
                                        // describes the same shortcut.
                                        val shortcut = ShortcutInfoCompat.Builder(context, "shortcut_store_reco")
                                            .setShortLabel(name)
                                            .setIcon(icon)
                                            .setIntent(intent)
                                            .build()
                                        // The broadcast PendingIntent carries the shortcut result
                                        // intent, and its IntentSender is fired after the user
                                        // confirms pinning. FLAG_IMMUTABLE stops the receiver from
                                        // modifying the intent.
                                        val successCallback = PendingIntent.getBroadcast(
                                            context, 0,
                                            ShortcutManagerCompat.createShortcutResultIntent(context, shortcut),
                                            PendingIntent.FLAG_IMMUTABLE
                                        )

                                        ShortcutManagerCompat.requestPinShortcut(context, shortcut, successCallback.intentSender)
                                    } else false
                                }) {
                                this.findNavController().navigate(R.id.action_startSyncLibraryFragment)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
