/*
 * (String) -> Boolean that is true for any non-empty string; instance is shared.
 */
package app.viewmodel

class NonEmptyStringPredicate : (String) -> Boolean {
    override fun invoke(text: String): Boolean = text.isNotEmpty()

    companion object {
        val instance = NonEmptyStringPredicate()
    }
}
