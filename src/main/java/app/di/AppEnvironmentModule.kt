package app.di

import android.content.Context
import dagger.internal.Preconditions
import app.domain.InAppReviewLauncher
import app.preferences.AppSettings
import app.repository.PreferenceStorageImpl
import app.repository.TimestampStore
import jp.zenraren.android.player.model.AppEnvironment
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager

/**
 * アプリ実行環境の提供やアプリプリファレンスのリポジトリ生成を担う DI モジュール。
 */
object AppEnvironmentModule {

    /** [Context] からアプリ実行環境を解決して返す。 */
    fun createAppEnvironment(context: Context): AppEnvironment {
        // Passes the resolved environment to Preconditions.checkNotNullFromProvides as a side
        // effect; the same instance is returned.
        return AppEnvironment.fromContext(context).also { Preconditions.checkNotNullFromProvides(it) }
    }

    /**
     * アプリ内レビューユースケースを生成して返す。
     *
     * 開発環境かどうかでレビュー処理の実装を切り替える。
     */
    internal fun createInAppReviewUseCase(
        context: Context,
        appEnvironment: AppEnvironment,
        inAppReviewRepository: TimestampStore
    ): InAppReviewLauncher {
        // Develop builds get a FakeReviewManager on the given context; all other builds get the
        // Play review manager.
        val reviewBuilder: ReviewManager = if (appEnvironment.isDevelop()) {
            FakeReviewManager(context)
        } else {
            // Falls back to the given context when applicationContext is null.
            ReviewManagerFactory.create(context.applicationContext ?: context)
        }
        return InAppReviewLauncher(inAppReviewRepository, reviewBuilder)
    }

    /**
     * アプリプリファレンス用のリポジトリ実装を提供する。
     */
    fun createAppPreferenceRepository(
        preferenceStorage: AppSettings
    ): PreferenceStorageImpl {
        return PreferenceStorageImpl(preferenceStorage)
    }

}
