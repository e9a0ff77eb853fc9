package app.player.ui

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsProperties_androidKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class DownloadButtonSemantics2 : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Exposing test tags as resource IDs lets UI Automator find this node by "download_button".
     */
    override fun invoke(p1: SemanticsPropertyReceiver) {
        SemanticsProperties_androidKt.setTestTagsAsResourceId(p1, true)
        SemanticsPropertiesKt.setTestTag(p1, "download_button")
    }

    /**
     * The class holds no state, so one instance is shared.
     */
    companion object {
        val instance = DownloadButtonSemantics2()
    }
}
