/*
 * Holds the three required arguments of the player context bottom sheet: playlistCount, queueId
 * and contents. fromBundle reads them in that order and throws at the first missing or null one.
 * Its error therefore names only the first bad argument, even if later ones are also wrong.
 * Contents additionally needs Contents to be Parcelable or Serializable, or it throws
 * UnsupportedOperationException.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.model.Contents

data class PlayerCtxBottomSheetDialogFragmentArgs(
    val playlistCount: Int,
    val queueId: String,
    val contents: Contents
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerCtxBottomSheetDialogFragmentArgs {
            bundle.classLoader = PlayerCtxBottomSheetDialogFragmentArgs::class.java.classLoader
            // A primitive Int, so this argument has only a missing-key check and no null check.
            val __playlistCount : Int
            if (bundle.containsKey("playlistCount")) {
                // getInt returns 0 when the key holds something other than an Int, so a wrongly
                // typed value passes through as 0.
                __playlistCount = bundle.getInt("playlistCount")
            } else {
                throw IllegalArgumentException("Required argument \"playlistCount\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val __queueId : String?
            if (bundle.containsKey("queueId")) {
                // A null or non-String value yields null here and is rejected below.
                __queueId = bundle.getString("queueId")
                if (__queueId == null) {
                    throw IllegalArgumentException("Argument \"queueId\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"queueId\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __contents : Contents?
            if (bundle.containsKey("contents")) {
                // The check is on the declared Contents type, so its outcome is the same on every
                // call.
                if (Parcelable::class.java.isAssignableFrom(Contents::class.java) ||
                        Serializable::class.java.isAssignableFrom(Contents::class.java)) {
                    __contents = bundle.get("contents") as Contents?
                } else {
                    throw UnsupportedOperationException(Contents::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Catches a stored null, which the cast above lets through.
                if (__contents == null) {
                    throw IllegalArgumentException("Argument \"contents\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"contents\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // Arguments are passed in the declared order: playlistCount, queueId, contents.
            return PlayerCtxBottomSheetDialogFragmentArgs(__playlistCount, __queueId, __contents)
        }
    }
}
