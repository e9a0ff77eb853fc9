package jp.zenraren.android.player.data.api

/**
 * PAK 検証エラーを表す例外の実装クラス
 *
 * @property errorId エラーID
 * @property errorMessage エラーメッセージ
 */
class PakValidateExceptionImpl(
  override val errorId: String, override val errorMessage: String
) : Exception(), ApiResponseException
