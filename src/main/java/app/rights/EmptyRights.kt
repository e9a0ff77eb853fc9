/*
 * Two memberless singleton variants of a sealed RightsRoot subtype.
 */
package app.rights

sealed interface EmptyRights : RightsRoot {
    object EmptyRightsFirst : EmptyRights
    object EmptyRightsSecond : EmptyRights
}
