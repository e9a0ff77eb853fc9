/*
 * Checks two factories of AppEnvironmentModule. The test app's context maps to PRODUCT, and the
 * review use case gets Play's fake review manager only for DEVELOP.
 */
package app.di

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.repository.TimestampStore
import com.google.android.play.core.review.testing.FakeReviewManager
import jp.zenraren.android.player.model.AppEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppEnvironmentModuleTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * An in-memory TimestampStore. The review factory needs one, and these tests never read it
     * back.
     */
    private val store = object : TimestampStore {
        override var lastSyncTimestamp: Long = 0L
    }

    @Test
    fun theAppsPackageIsTheProductEnvironment() {
        assertEquals(AppEnvironment.PRODUCT, AppEnvironmentModule.createAppEnvironment(context))
    }

    @Test
    fun developBuildsReviewThroughTheFakeManagerAndOthersThroughPlay() {
        // Both use cases get the same context and store, so the environment is the only input that
        // differs.
        val develop = AppEnvironmentModule.createInAppReviewUseCase(context, AppEnvironment.DEVELOP, store)
        val product = AppEnvironmentModule.createInAppReviewUseCase(context, AppEnvironment.PRODUCT, store)

        assertTrue(develop.reviewManager is FakeReviewManager)
        assertFalse(product.reviewManager is FakeReviewManager)
    }
}
