/*
 * Groups the loading and error placeholder slots under one object.
 */
package app.player.ui

internal object SquareImageComposables {
    val loadingPlaceholder = LoadingPlaceholderLambda
    val errorPlaceholder = ErrorPlaceholderLambda
}
