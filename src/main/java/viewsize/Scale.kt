/*
 * Lists two scale modes, FILL and FIT, with no behaviour.
 */
package viewsize

enum class Scale { FILL, FIT }
