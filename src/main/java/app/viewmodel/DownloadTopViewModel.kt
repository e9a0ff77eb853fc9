/*
 * Holds the download top screen state: a code and a link source, both set at construction and
 * changeable later, and two shared flows that receive questionnaire URLs and integer events.
 * Instances are built through the nested factory interface, which takes the two initial values.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.domain.PakUseCase
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.flow.MutableSharedFlow

class DownloadTopViewModel(
    val pakUseCase: PakUseCase,
    val apiErrorHandler: ExceptionHandler,
    initialZenrarenCode: String?,
    initialDynamicLinksFrom: String?
) : ViewModel() {

    var zenrarenCode: String? = initialZenrarenCode
    var dynamicLinksFrom: String? = initialDynamicLinksFrom

    val questionnaireUrlChannel: MutableSharedFlow<String?> = MutableSharedFlow()
    val questionnaireUrlFlow: MutableSharedFlow<String?> = questionnaireUrlChannel

    private val eventChannel: MutableSharedFlow<Int> = MutableSharedFlow()
    val eventFlow: MutableSharedFlow<Int> = eventChannel

    interface DownloadTopViewModelFactory {
        fun create(
            zenrarenCode: String?,
            dynamicLinksFrom: String?
        ): DownloadTopViewModel
    }

    companion object
}
