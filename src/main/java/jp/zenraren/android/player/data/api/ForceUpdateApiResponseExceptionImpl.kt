package jp.zenraren.android.player.data.api

/**
 * 強制アップデートを表す例外の実装クラス
 *
 * @property errorId エラーID
 * @property errorMessage エラーメッセージ
 * @property forceUpdateUrl 強制アップデートURL
 */
class ForceUpdateApiResponseExceptionImpl(
  override val errorId: String, override val errorMessage: String, val forceUpdateUrl: String
) : Exception(), ApiResponseException
