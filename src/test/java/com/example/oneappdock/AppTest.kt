package com.example.oneappdock

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MainActivity as its launcher starts it, with the few steps the screen tests share. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    fun tap(text: String) {
        app.onNodeWithText(text).performClick()
        app.waitForIdle()
    }

    fun tapIcon(description: String) {
        app.onNodeWithContentDescription(description).performClick()
        app.waitForIdle()
    }

    fun scrollTo(text: String) = app.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    fun systemBack() {
        app.waitForIdle()
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        app.waitForIdle()
    }

    fun webView(): WebView = findWebView(app.activity.window.decorView)!!

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    fun startedIntent(): Intent? = shadowOf(app.activity).nextStartedActivity
}
