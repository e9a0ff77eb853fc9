/*
 * Opens PlayerActivity in video or music mode according to the player view model's isVideo flag,
 * where null means music. It passes the activity's app-review launcher and the stored cast button
 * visibility.
 */
package app.navigation.args

import android.view.View
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.PlayerActivity

class PlayerLaunchClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val isVideo = activity.playerViewModel.isVideo.value == true
        val type = if (isVideo) "video" else "music"
        PlayerActivity.start(
            activity, activity.appReviewLauncher, type,
            activity.castPlayerViewModel.value.preferenceStorage.isCastButtonVisible
        )
    }
}
