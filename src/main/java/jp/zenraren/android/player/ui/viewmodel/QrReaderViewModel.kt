/*
 * Backs the QR reader's URL entry screen. url holds the entered text, canConfirmUrl and showError
 * are mapped from it, and submitUrl turns a valid url into an openUrl event. On construction it
 * registers with dialogViewModel and launches FetchLoginCoroutine in viewModelScope, so that work
 * is cancelled when the view model is cleared.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.webkit.URLUtil
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.domain.BarcodeScannerAnalyzers
import app.domain.ContentUrlProvider
import app.domain.LoginUseCase
import viewmodel.FetchLoginCoroutine
import app.viewmodel.IsValidUrlFunction
import app.viewmodel.NonEmptyStringPredicate
import app.viewmodel.QrReaderFactoryLambda
import app.viewmodel.QrReaderRefreshAction
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.launch
import app.util.postEvent

@StabilityInferred(parameters = 0)
class QrReaderViewModel(
    private val qrCodeUseCase: BarcodeScannerAnalyzers,
    val loginUseCase: LoginUseCase,
    val dialogManager: DialogEventChannels,
    val webUseCase: ContentUrlProvider,
    val dialogViewModel: DialogViewModelImpl
) : ViewModel() {
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var pendingResult: QrReaderRefreshAction

    /**
     * Built with this view model on first access, not at construction.
     */
    val analyzers by lazy(QrReaderFactoryLambda(this))
    var loginChecked = false

    val url = MutableLiveData("")
    /**
     * Both maps recompute on each url change, but only while they are observed.
     */
    val canConfirmUrl = url.map(NonEmptyStringPredicate.instance)
    val showError: LiveData<Boolean> = url.map(IsValidUrlFunction)

    private val mutableOpenUrl = MutableLiveData<Event<String>>()
    val openUrl: LiveData<Event<String>> = mutableOpenUrl

    init {
        dialogViewModel.fetchDialogManager(this)
        viewModelScope.launch(block = FetchLoginCoroutine(this@QrReaderViewModel))
    }

    fun submitUrl() {
        // Only a valid URL is sent on as an open event
        url.value?.run {
            if (URLUtil.isValidUrl(this)) {
                return@run this
            } else {
                return@run null
            }
        }?.let { postEvent(it, mutableOpenUrl) }
    }

}
