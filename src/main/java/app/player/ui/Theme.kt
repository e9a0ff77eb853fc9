/*
 * Wraps content in MaterialTheme with a palette chosen by darkTheme, which defaults to the system
 * dark-mode setting. Both palettes share the teal primary colour. Background and surface are black
 * or white, onSurface comes from a matching resource, and every other colour keeps the darkColors
 * or lightColors default.
 */
package app.player.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.player.R

@Composable
fun ZenraRenTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(
        colors = if (darkTheme) {
            darkColors(
                primary = colorResource(id = R.color.teal_200),
                background = colorResource(id = R.color.black),
                surface = colorResource(id = R.color.black),
                onSurface = colorResource(id = R.color.on_surface_dark)
            )
        } else {
            lightColors(
                primary = colorResource(id = R.color.teal_200),
                background = colorResource(id = R.color.white),
                surface = colorResource(id = R.color.white),
                onSurface = colorResource(id = R.color.on_surface_light)
            )
        },
        content = content
    )
}
