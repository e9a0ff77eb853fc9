package jp.zenraren.android.player.data.api

/**
 * デバイス数上限を表す例外の実装クラス
 *
 * @property errorId エラーID
 * @property errorMessage エラーメッセージ
 * @property myPageUrl マイページURL
 */
class DeviceStatusUpperLimitExceptionImpl(
  override val errorId: String, override val errorMessage: String, val myPageUrl: String
) : Exception(), ApiResponseException
