/*
 * Wraps the byte array in a ByteBuffer without copying, so both share contents.
 */
package app.loader

import app.options.LoaderOptions
import java.nio.ByteBuffer

/**
 * バイト配列を{@link java.nio.ByteBuffer}に変換します。
 */
class ByteArrayBufferLoader : ModelLoader<ByteArray, ByteBuffer> {

    override fun load(model: ByteArray, options: LoaderOptions): ByteBuffer? {
        return ByteBuffer.wrap(model)
    }
}
