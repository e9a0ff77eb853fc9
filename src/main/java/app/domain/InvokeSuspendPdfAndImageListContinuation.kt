/*
 * Emits one Success combining two list results; any non-Success input contributes an empty list,
 * so no Error is ever emitted.
 */
package app.domain

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 2 つの [Result] のリストを連結して Success として emit する。
 *
 * Error 側は空リストとして扱う。
 */
internal suspend fun <T : Any> invokeSuspendPdfAndImageList(
  mainIndexFlowCollector: FlowCollector<Result<List<T>>>,
  imagesResult: Result<List<T>>,
  pdfResult: Result<List<T>>,
) {
  val itemsFromImages = (imagesResult as? Result.Success)?.data ?: emptyList()
  val itemsFromPdfs = (pdfResult as? Result.Success)?.data ?: emptyList()
  // Image items precede PDF items in the emitted list.
  mainIndexFlowCollector.emit(Result.Success(data = itemsFromImages + itemsFromPdfs))
}
