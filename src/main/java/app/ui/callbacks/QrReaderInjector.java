/*
 * Declares the single method a component uses to inject a QrReaderFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.QrReaderFragment;

public interface QrReaderInjector {
    void injectQrReader(QrReaderFragment qrReaderFragment);
}
