/*
 * Runs one of two actions picked by an integer code, so one callback class can serve two screens.
 * Code 0 starts HideSheetContinuation in the survey ViewModel's scope, and any other code has the
 * album fragment request audio permission.
 */
package app.questionnaire.sheet

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.questionnaire_bottom_sheet.HideSheetContinuation
import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import kotlinx.coroutines.launch

/**
 * 여러 화면이 함께 쓰는 콜백이다. [kind]가 0이면 [target]은 설문 시트의
 * ViewModel이고, 그 밖에는 [target]은 앨범 상세 프래그먼트이며 오디오 권한을 요청한다.
 */
class ActionLambda(
    private val target: Any,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // kind and target must agree, or this cast and the fragment cast below throw
                // ClassCastException.
                val model = target as SurveyBottomSheetScreenViewModel
                model.viewModelScope.launch {
                    HideSheetContinuation(model)
                }
            }
            else -> {
                val frag = target as MurketAlbumDetailFragment
                // API 34 and up asks only for READ_MEDIA_AUDIO, while older versions ask for the
                // fragment's full permission list.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    frag.requestMediaPermissionLauncher.launch(
                        arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO),
                    )
                } else {
                    frag.requestPermissionLauncher.launch(
                        frag.permissions.toTypedArray(),
                    )
                }
            }
        }
    }
}
