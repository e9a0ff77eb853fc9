/*
 * Models one side of a size as either a positive pixel count or Undefined.
 */
package viewsize

import androidx.annotation.Px

sealed class Dimension {

    class Pixels(@Px val pixels: Int) : Dimension() {
        init {
            // Zero and negative counts throw IllegalArgumentException, so every Pixels holds at
            // least 1 px.
            require(pixels > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is Pixels && pixels == other.pixels
        }

        override fun hashCode(): Int {
            // Equal pixel counts give equal hashes, matching equals.
            return pixels
        }

        override fun toString(): String {
            return pixels.toString()
        }
    }


    object Undefined : Dimension() {
        override fun toString(): String {
            return "Dimension.Undefined"
        }
    }
}
