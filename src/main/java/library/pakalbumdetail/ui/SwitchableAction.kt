/*
 * Runs one of three jobs chosen by an integer tag, casting two untyped slots to the types that tag
 * expects and returning the outcome as Any?. Tag 0 forwards a music item, tag 1 builds an object
 * from the slots, and any other tag starts a download.
 */
package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalMusic
import app.viewmodel.MurketStoreComponent

class SwitchableAction(
    private val tag: Int,
    private val slot1: Any?,
    private val slot2: Any?
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Tag 1 yields the built object or null; all other tags yield Unit.
        return when (tag) {
            // Passes the music item to the handler
            0 -> (slot1 as (Contents) -> Unit)(slot2 as LocalMusic)

            // Builds the type alias constructor, or null when there is no substitutor
            1 -> {
                val owner = slot1 as g5.O_2
                val src = slot2 as d5.d_2
                val typeAlias = owner.I
                val ctorResult: g5.x_2 = g5.O_2(
                    owner.H,
                    typeAlias,
                    src,
                    owner,
                    src.annotations,
                    src.g(),
                    typeAlias.source
                )
                // The object built above is returned only when typeAlias.c0() and S5.i0_2.d both
                // give non-null values; otherwise it is dropped and null is returned.
                val substitutor = if (typeAlias.c0() == null) null else S5.i0_2.d(typeAlias.z())
                if (substitutor != null) {
                    val dispatchRecv = src.E()?.b_5(substitutor)
                    // owner.g!! throws NullPointerException here if that field is null.
                    ctorResult.C0(
                        null,
                        dispatchRecv,
                        typeAlias.m(),
                        owner.e(),
                        owner.g!!,
                        d5.s_2.FINAL,
                        typeAlias.g
                    )
                    ctorResult
                } else {
                    null
                }
            }

            // Starts the download
            else -> {
                (slot1 as MurketStoreComponent).downloadAlbumViewModel.startDownload(
                    slot2 as List<Contents>,
                    false
                )
                Unit
            }
        }
    }
}
