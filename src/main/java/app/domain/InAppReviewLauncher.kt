/*
 * Shows the Play in-app review flow from a coroutine. requestReview first awaits a ReviewInfo and
 * then awaits the launch of the flow on the given activity. If either task fails, await throws.
 */
package app.domain

import android.app.Activity
import app.repository.TimestampStore
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await

/**
 * ReviewManager の requestReviewFlow/launchReviewFlow をコルーチンで利用するヘルパー。
 */
class InAppReviewLauncher(
    val inAppReviewRepository: TimestampStore,
    val reviewManager: ReviewManager
) {

    suspend fun requestReview(activity: Activity) {
        val reviewInfo = reviewManager.requestReviewFlow().await()
        reviewManager.launchReviewFlow(activity, reviewInfo).await()
    }
}
