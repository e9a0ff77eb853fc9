package app.sortkey

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ライブラリの一覧を流してよいかを流す。リポジトリはこれと DB の一覧を組み合わせ、true の間だけ一覧を流す。
 * 呼び出し側ごとに readyFlow・dispatcher・io の名前で読まれるが、同じ状態を指す。
 */
class FlowHandler {
    private val ready = MutableStateFlow(true)

    val readyFlow: StateFlow<Boolean> = ready.asStateFlow()

    val dispatcher: StateFlow<Boolean> get() = readyFlow

    val io: StateFlow<Boolean> get() = readyFlow
}
