package library.pakalbum.ui

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import androidx.compose.material.TextKt

class LazyHeaderItemLambda(
    private val title: String,
    private val changedFlags: Int,
) : Function3<LazyItemScope, Composer, Int, kotlin.Unit> {

    override operator fun invoke(scope: LazyItemScope, composer: Composer, slotTableChanged: Int) {
        // The LazyItemScope slot is not checked; only the second slot and the force bit decide
        // skipping.
        if ((slotTableChanged and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1664824569, slotTableChanged, -1,
                "jp.zenraren.android.player.feature.library_pak_album_list.IxveVioAlbumListScreenContent.<anonymous>.<anonymous>.<anonymous> (IxveVioAlbumListScreen.kt:100)",
            )
        }
        // Title change bits move from slot 3 (bits 10-12) to HeaderItem's slot 0 (bits 1-3).
        HeaderItem(title, composer, changedFlags shr 9 and 0x0E)
        // 16 dp gaps above and below the message.
        SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, Dp.constructor_impl(16f)), composer, 0x06)
        // 14 sp text with 20 sp line height, centred, padded 16 dp horizontally and none
        // vertically.
        TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(2131952138, composer, 0x00), PaddingKt.`padding_VpY3zN4$default`(Modifier, Dp.constructor_impl(16f), 0f, 2, null), ColorResources_androidKt.colorResource(2131100456, composer, 0x00), TextUnitKt.getSp(14), null, null, null, 0L, null, TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()), TextUnitKt.getSp(20), 0, false, 0, 0, null, null, composer, 0xC30, 0x06, 129520)
        SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, Dp.constructor_impl(16f)), composer, 0x06)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
