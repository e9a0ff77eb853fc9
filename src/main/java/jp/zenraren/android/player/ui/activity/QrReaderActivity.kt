package jp.zenraren.android.player.ui.activity

import app.navigation.args.BaseActivity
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

        // Dialog button actions are handled by onClickButton.
        viewModel.dialogViewModel.actionFlow.observe(
            this,
            EventObserver(::onClickButton),
        )

        // Events from the QR reader helper are shown through toast.
        viewModel.qrReaderHelper.event.observe(
            this,
            EventObserver(::toast),
        )
    }
}
