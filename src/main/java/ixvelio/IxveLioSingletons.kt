package ixvelio

/**
 * Holds single shared lambda instances, so every use passes the same object.
 */
object IxveLioSingletons {
    val buttonLabelLambda = ButtonLabelLambda
    val contentLambda = ContentLambda
}
