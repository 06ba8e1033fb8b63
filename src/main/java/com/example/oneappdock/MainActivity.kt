/*
 * On creation, turns on edge-to-edge drawing and sets the activity's Compose content to
 * MainAppScreen nested inside OneAppDockTheme, after super.onCreate has run as ComponentActivity
 * requires.
 */
package com.example.oneappdock

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.example.oneappdock.theme.OneAppDockTheme
import com.example.oneappdock.ui.MainAppScreen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            OneAppDockTheme {
                MainAppScreen()
            }
        }
    }
}
