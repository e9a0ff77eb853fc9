/*
 * Pairs a build channel with a display title as a serializable choice item.
 */
package jp.zenraren.android.player.dialog

import app.preferences.BuildChannel
import java.io.Serializable

/**
 * 環境選択ダイアログの為のヘルパークラス
 */
data class EnvironmentHolder(
        val frontEnvironment: BuildChannel,
        val title : String
): ChoiceAdapter.ChoiceItem(), Serializable {
    /**
     * Returns the title alone, leaving out the channel.
     */
    override fun toString(): String {
        return title
    }
}
