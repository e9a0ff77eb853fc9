package jp.zenraren.android.player.dialog

/**
 * ある特定のダイアログを表示させたいがために起こったイベントです。
 * 状態判定などはこのクラスの責務ではなく、単にダイアログタイプを示す値を保持し外部に公開するのが責務です
 */
interface DialogRequest {

    /**
     * 表示するダイアログの種類を示すIDです
     */
    val dialogType: Int

}
