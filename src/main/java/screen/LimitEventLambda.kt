package screen

import jp.zenraren.android.player.ui.fragment.RecochokuFragment

/**
 * A download refused for want of storage permission (a row's limit event, kind 0 music and 1
 * video, or the all-download's download event, kind 2): asks for the permission.
 */
class LimitEventLambda(
    private val fragment: RecochokuFragment,
    private val kind: Int
) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        fragment.showStoragePermissionDialog()
    }
}
