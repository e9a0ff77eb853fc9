/*
 * Lists three precision modes as plain values with no behaviour.
 */
package viewsize

enum class Precision {
    EXACT, INEXACT, AUTOMATIC
}
