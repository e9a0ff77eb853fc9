/*
 * Implements BillingInitializer as always enabled, with a shutdown that does nothing. Its
 * companion holds stateless helpers: one runs a suspending collector action and attaches an
 * earlier failure to any new one, one checks an array prefix for nulls, one opens a help page, and
 * one turns an OldContents into an OldZenraRenForwardLockMusicEntity. openHelpPage reads the
 * device's secure id and the app's version name, and each falls back to an empty value if it
 * fails. It builds an https URL with these values as query parameters. It then passes the URL to
 * BrowserLauncher only when the fragment still has an activity.
 */
package app.db.mixmedia

import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity
import app.ui.qrreader.BrowserLauncher
import flow.ops.ThrowingCollector
import service.BillingInitializer

class HelpLinkOpener : BillingInitializer {
    override fun isEnabled(): Boolean { return true; }
    override fun shutdown() { }

    companion object {
        /** Runs [action]; if it fails, [cause] is attached to the new failure as suppressed. */
        @JvmStatic
        internal suspend fun ThrowingCollector.invokeWithCause(
            action: suspend ThrowingCollector.(Throwable?) -> Unit,
            cause: Throwable?,
        ) {
            // The cause != e check is needed because Throwable.addSuppressed throws
            // IllegalArgumentException when an exception would suppress itself.
            try { action(cause) } catch (e: Throwable) { if (cause != null && cause != e) e.addSuppressed(cause); throw e }
        }

        /**
         * Only the first size entries are checked. For example, size 1 with [a, null] passes. A
         * size larger than the array fails with ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun requireNoNullElements(size: Int, elements: Array<Any?>) { for (i in 0 until size) if (elements[i] == null) throw NullPointerException("at index $i") }

        @JvmStatic
        fun openHelpPage(fragment: Fragment) {
            val context = fragment.requireContext()
            // Any Exception from the lookup is logged, and the p2 parameter is left empty rather
            // than stopping the page from opening.
            var deviceId: String = try {
                Settings.Secure.getString(context.contentResolver, "android_id")
            } catch (exception: Exception) {
                logging.Logger.e(exception)
                ""
            }

            val packageContext = fragment.requireContext()
            var version = try {
                // versionName may be null, so the elvis keeps version a String for the query
                // parameter.
                packageContext.packageManager.getPackageInfo(packageContext.packageName, PackageManager.GET_META_DATA).versionName ?: ""
            } catch (exception: PackageManager.NameNotFoundException) {
                logging.Logger.e(exception)
                ""
            }

            // Uri.Builder encodes each parameter value, and p1 is always sent empty.
            val url = Uri.Builder()
                .scheme("https")
                .authority("help.musicplayer.example")
                .appendQueryParameter("p1", "")
                .appendQueryParameter("p2", deviceId)
                .appendQueryParameter("p3", version)
                .build()
                .toString()
            // The activity is null once the fragment is detached, and in that case no browser is
            // opened.
            val activity = fragment.activity
            if (activity != null) BrowserLauncher.openUrl(activity, url)
        }

        @JvmStatic
        fun toArtifactSlot(oldContents: OldContents): OldZenraRenForwardLockMusicEntity {
            val now = System.currentTimeMillis()
            // The id is passed as 0L. The current time fills one timestamp slot, and
            // alacarteRightsOccursDate fills both its own slot and the last one.
            return OldZenraRenForwardLockMusicEntity(
                0L, oldContents.rightsNumber, oldContents.rightsStatus, oldContents.alacarteRightsOccursDate,
                oldContents.alacarteTrackId, oldContents.title, oldContents.titleReading, oldContents.sortKey,
                oldContents.discNo, oldContents.trackNo, oldContents.duration, oldContents.localMediaSize,
                oldContents.artistId, oldContents.artist, oldContents.artistReading, oldContents.artistSortKey,
                oldContents.albumId, oldContents.album, oldContents.albumReading, oldContents.albumSortKey,
                oldContents.albumJacketUri, oldContents.albumArtist, oldContents.contentUri, oldContents.bitrate,
                oldContents.isHires, oldContents.isRingtone, now, oldContents.alacarteRightsOccursDate)
        }
    }
}
