/*
 * Defines the app's color constants and wraps content in a light Material 3 scheme. The scheme
 * maps five of these constants onto primary, background, surface and the two on-colors, and every
 * other role keeps the lightColorScheme default. Screens also read the constants directly.
 */
package com.example.oneappdock.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val DockBackground = Color(0xFFF3F6FB)
val DockSurface = Color(0xFFFFFFFF)
val DockFieldBackground = Color(0xFFF0F3F8)
val DockBorder = Color(0xFFD6DCE6)
val DockBluePrimary = Color(0xFF1A6DE0)
val DockBlueLight = Color(0xFFD4E3FA)
val DockNavyText = Color(0xFF13223F)
val DockMutedText = Color(0xFF667085)

@Composable
fun OneAppDockTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = DockBluePrimary,
            background = DockBackground,
            surface = DockSurface,
            onBackground = DockNavyText,
            onSurface = DockNavyText,
        ),
        content = content
    )
}
