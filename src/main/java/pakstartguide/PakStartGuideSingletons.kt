/*
 * Holds single shared instances of the button-label and standalone-content lambdas.
 */
package pakstartguide

object PakStartGuideSingletons {
    val buttonLabelLambda = ButtonLabelLambda
    val contentLambda = ContentLambda
}
