/*
 * Checks that a registered callback dialog runs its yes action once and its no action never. A
 * bare ViewModel serves as the host for fetchDialogManager, and the main looper is idled after
 * each step so posted work runs before the next emit.
 */
package jp.zenraren.android.player.dialog

import android.os.Looper
import androidx.lifecycle.ViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogViewModelImplTest {

    @Test
    fun theYesButtonRunsTheRegisteredActionOnceAndTheAnswerClearsBothListeners() {
        val channels = DialogEventChannels(RuntimeEnvironment.getApplication())
        val dialogs = DialogViewModelImpl(channels)
        val host = object : ViewModel() {}
        dialogs.fetchDialogManager(host)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        var yes = 0
        var no = 0
        // Emitting second twice gives only one yes call, so the first answer removes the
        // listeners; the later emitThird then reaches no listener, which leaves no at 0.
        dialogs.registerDialogRequest(CallbackDialogRequest(603, { yes++ }, { no++ }))

        channels.emitSecond(603)
        looper.idle()
        channels.emitSecond(603)
        looper.idle()
        channels.emitThird(603)
        looper.idle()

        assertEquals(1, yes)
        assertEquals(0, no)
    }
}
