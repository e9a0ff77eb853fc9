/*
 * Checks that EnvScreenDialog shows the stored channel through an EnvDialogViewModel. It also
 * checks that a picked channel is saved on confirmation, with an env event sent, and that the
 * dialog then closes. Storage is a dynamic proxy of PreferenceStorage whose single value lives in
 * a local variable. The test waits for the model to show that value, clicks an option and the
 * confirm button, then pumps the main looper until the event arrives.
 */
package ui.compose

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.domain.PlayerSettingsProvider
import app.player.ui.composeHostRules
import app.preferences.BuildChannel
import app.repository.PreferenceStorage
import java.lang.reflect.Proxy
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class EnvScreenDialogTest {
    private val composeRule = createComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @Test
    fun choosingAChannelAndConfirmingSavesItAndSendsTheEvent() {
        // The settings repository as far as the dialog uses it: the stored front environment.
        var stored = BuildChannel.STAGE
        // Any interface method other than the front-environment getter and setter throws
        // UnsupportedOperationException, so the test fails if this dialog path starts using more
        // of the storage.
        val storage = Proxy.newProxyInstance(
            PreferenceStorage::class.java.classLoader, arrayOf(PreferenceStorage::class.java)
        ) { _, method, args ->
            when (method.name) {
                "getFrontEnvironment" -> stored
                "setFrontEnvironment" -> { stored = args[0] as BuildChannel; Unit }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as PreferenceStorage
        val model = EnvDialogViewModel(PlayerSettingsProvider(AppEnvironment.DEVELOP, storage))
        composeRule.setContent { EnvScreenDialog(model) }

        // Clicks wait until the model shows the stored STAGE, so the later change to DEVELOP_API_1
        // is made from a loaded state.
        composeRule.waitUntil(30_000) { model.exposedEnvMode.value == BuildChannel.STAGE }
        composeRule.onNodeWithText("Check update channel develop api 1").performClick()
        // Picking an option changes the model at once, while the stored value stays STAGE until
        // confirmation.
        assertEquals(BuildChannel.DEVELOP_API_1, model.exposedEnvMode.value)
        composeRule.onNodeWithText("決定").performClick()

        // The save runs on the IO dispatcher and pauses 500 ms; its end is posted back to the
        // main looper, which this loop drains until the event arrives.
        val deadline = System.currentTimeMillis() + 30_000
        // The loop also ends at the 30-second deadline, so a lost event fails the assertNotNull
        // instead of hanging the test.
        while (model.envEvent.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(model.envEvent.value)
        // The proxy's setter has run with the chosen channel, so the save reached storage.
        assertEquals(BuildChannel.DEVELOP_API_1, stored)
        // The confirm button is gone once the dialog has closed after saving.
        composeRule.onNodeWithText("決定").assertDoesNotExist()
    }
}
