package flowlayout

/**
 * An enumeration to choose a main axis for a particular [Flow].
 */
enum class Axis {
    /**
     * FlowLayout always passes this value.
     */
    Horizontal,

    /**
     * Reachable only by calling Flow directly.
     */
    Vertical
}
