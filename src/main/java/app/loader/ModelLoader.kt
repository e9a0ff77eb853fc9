package app.loader

import app.options.LoaderOptions

/**
 * モデルを別の型のデータに変換するインタフェースです。
 * @param Model 変換元のモデルの型
 * @param Data 変換後のデータの型
 */
interface ModelLoader<Model, Data> {
    /**
     * モデルを変換します。
     * @return 変換後のデータ。変換できない場合は null
     */
    fun load(model: Model, options: LoaderOptions): Data?
}
