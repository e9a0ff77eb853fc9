/*
 * A generic interface with no members that declares nothing for implementers.
 */
package app.viewmodel

interface MarkerType<T>
