/*
 * Holds one shared default value, built once when the object is first accessed.
 */
package metadata.version

internal object ConstantsHolder {

    val DEFAULT = y5.b_2.c_2.b()
}
