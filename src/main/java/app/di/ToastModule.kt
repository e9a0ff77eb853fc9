package app.di

import android.content.Context
import toast.ToastManager

/**
 * トーストマネージャーの生成を担う DI モジュール。
 */
object ToastModule {

    /** [Context] にバインドされた [ToastManager] を生成して返す。 */
    fun provideToastManager(context: Context): ToastManager {
        return ToastManager(context)
    }

}
