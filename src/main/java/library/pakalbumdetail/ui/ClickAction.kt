/*
 * Wraps a deferred click callback: the photo constructor stores a handler and its photo, and
 * invoke later applies that handler to that photo. The kind field records which constructor ran
 * and picks the branch in invoke.
 */
package library.pakalbumdetail.ui

import app.link.LinkTarget
import app.meta.MetaHolder
import app.options.Options
import jp.zenraren.android.player.model.LocalPakImageImpl

class ClickAction : () -> Any? {
    private val kind: Int
    private val action: Any
    private val photo: Any

    constructor(onClick: (LocalPakImageImpl) -> Unit, photo: LocalPakImageImpl) {
        this.kind = 0
        this.action = onClick
        this.photo = photo
    }

    constructor(meta: MetaHolder, other: LinkTarget, options: Options) {
        this.kind = 1
        this.action = meta
        this.photo = other
    }

    override fun invoke(): Any? {
        // Only the photo constructor sets kind 0, so both casts in this branch match what it
        // stored.
        when (this.kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (this.action as (LocalPakImageImpl) -> Unit)(this.photo as LocalPakImageImpl)
                return Unit
            }
            else -> {
                val ref = (this.action as MetaHolder).entry.value
                return null
            }
        }
    }
}
