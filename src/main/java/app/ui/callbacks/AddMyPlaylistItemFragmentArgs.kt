/*
 * Rebuilds the add-to-playlist screen's navigation arguments from a Bundle. contentsType is
 * required and must be non-null, while myPlaylistId and existingPlaylistItemCount fall back to -1
 * when their keys are absent.
 */
package app.ui.callbacks

data class AddMyPlaylistItemFragmentArgs(val contentsType: String, val myPlaylistId: Long, val existingPlaylistItemCount: Int) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle): AddMyPlaylistItemFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel values with this
            // app's classes.
            bundle.classLoader = AddMyPlaylistItemFragmentArgs::class.java.classLoader
            val myPlaylistId = if (bundle.containsKey("myPlaylistId")) {
                bundle.getLong("myPlaylistId")
            } else {
                -1L
            }
            // A missing key and a stored null each throw IllegalArgumentException, with different
            // messages.
            if (!bundle.containsKey("contentsType")) {
                throw IllegalArgumentException("Required argument \"contentsType\" is missing and does not have an android:defaultValue")
            }
            val contentsType = bundle.getString("contentsType") ?: throw IllegalArgumentException("Argument \"contentsType\" is marked as non-null but was passed a null value.")
            val existingPlaylistItemCount = if (bundle.containsKey("existingPlaylistItemCount")) {
                bundle.getInt("existingPlaylistItemCount")
            } else {
                -1
            }
            return AddMyPlaylistItemFragmentArgs(contentsType, myPlaylistId, existingPlaylistItemCount)
        }
    }
}
