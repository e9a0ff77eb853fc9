/*
 * Shows the QR reader layout given to the base constructor and, in onCreate, routes two event
 * streams from its view model to handlers: dialog requests and browser URL requests. Both are
 * observed with this activity as lifecycle owner, so delivery is tied to the activity's lifecycle.
 * Each handler is wrapped in EventObserver before it is registered.
 */
package jp.zenraren.android.player.ui.activity

import app.navigation.args.BaseActivity
import app.navigation.args.QrReaderLambda
import app.navigation.args.ToastLambda
import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.ui.viewmodel.QrReaderActivityViewModel

/**
 * QRリーダーのActivity
 */
@AndroidEntryPoint
class QrReaderActivity : BaseActivity(R.layout.activity_qr_reader) {

    @Inject
    internal lateinit var dialog: DialogEventChannels

    private val viewModel: QrReaderActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dialog requests are shown over the reader.
        viewModel.dialogViewModel.dialogRequestsView.observe(
            this,
            EventObserver(QrReaderLambda(0, viewModel, this)),
        )

        // Browser requests from the QR reader helper open the URL outside the app.
        viewModel.qrReaderHelper.openBrowserUrl.observe(
            this,
            EventObserver(ToastLambda(this, 0)),
        )
    }
}
