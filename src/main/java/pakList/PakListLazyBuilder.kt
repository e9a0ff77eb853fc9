/*
 * Adds four fixed list items in order (image, two texts, section spacer), with the fourth, a
 * full-width spacer, added only when showFooter is true.
 */
package pakList

class PakListLazyBuilder(
    private val showFooter: Boolean,
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        scope.item(content = PakListComposables.imageItemLambda)
        scope.item(content = PakListComposables.twoTextsItemLambda)
        scope.item(content = PakListComposables.sectionSpacerLambda)
        if (showFooter) {
            scope.item(content = PakListComposables.fillWidthSpacerLambdaA)
        }
    }
}
