package app.viewmodel

/**
 * コンテンツ情報を表示する操作。
 *
 * @property title 表示するタイトル
 */
interface AddToNextAction {
  fun showContents()
  /**
   * Read as a property, so implementations may compute it per access.
   */
  val title: String
}
