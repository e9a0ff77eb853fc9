package pakalbumdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts the content skeleton when its recompose scope is invalidated.
class AlbumDetailContentLambda(val modifier: Modifier, val changedFlags: Int, val flags: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The low bit of the flags forces the restarted call to run instead of skipping.
        PakAlbumDetailScreenContentSkeleton(modifier, composer, updateChangedFlags(changedFlags or 1), flags)
    }
}
