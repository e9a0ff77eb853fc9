package flowlayout

/**
 * An enumeration to support the two different modes for the main axis size of a [FlowLayout].
 */
enum class SizeMode {
    /**
     * Default main axis size mode of FlowLayout.
     */
    Wrap,

    /**
     * Used only when a caller passes it as mainAxisSize.
     */
    Expand
}
