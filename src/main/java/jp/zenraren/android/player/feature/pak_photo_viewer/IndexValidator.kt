/*
 * Validates the pak behind one page of the viewer's image list and reacts to the result. If the
 * page holds a pak id not yet in countedImageIds, a Valid result emits a SendPlayCountedForPage
 * event for that index. An Invalid or Error result instead adds the id to countedImageIds. The
 * view model's play-counted state is refreshed in every case.
 */
package jp.zenraren.android.player.feature.pak_photo_viewer

import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.PakValidState

internal class IndexValidator(
    private val viewModel: PakPhotoViewerScreenViewModel,
    private val index: Int,
) {
    suspend operator fun invoke() {
        val pageImage = viewModel.images.getOrNull(index)
        // An index outside the list gives null, so validation is skipped but the refresh below
        // still runs.
        val pakId = (pageImage as LocalPakImageImpl?)?.pakId

        if (pakId != null && !viewModel.countedImageIds.contains(pakId)) {
            // PAK検証
            when (viewModel.pakUseCase.pakRepositoryAdapter.validate(pakId)) {
                is PakValidState.Valid -> {
                    // 検証OKの場合のみイベントを送出
                    viewModel.events.emit(
                        PakPhotoViewerScreenViewModel.PakPhotoViewerEvent.SendPlayCountedForPage(
                            index,
                        ),
                    )
                }

                is PakValidState.Invalid,
                -> {
                    // このPAKに対する試行を「処理済み」にして以降の再試行を抑制
                    viewModel.countedImageIds.add(pakId)
                }

                is PakValidState.Error,
                -> {
                    // 失敗時は処理済みとしてマークして過剰な再試行を避ける
                    viewModel.countedImageIds.add(pakId)
                }
            }
        }

        viewModel.refreshPlayCounted()
    }
}
