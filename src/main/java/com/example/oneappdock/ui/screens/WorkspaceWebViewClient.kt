/*
 * Reports a tab WebView's load state and hands non-web links to other apps. onPageStarted sets
 * loading on and loaded off, and onPageFinished reverses both. In desktop mode, both run
 * DESKTOP_SPOOF_JS on the page.
 */
package com.example.oneappdock.ui.screens

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.example.oneappdock.model.WorkspaceTab

class WorkspaceWebViewClient(
    private val tab: WorkspaceTab,
    private val isLoading: (Boolean) -> Unit,
    private val pageLoaded: (Boolean) -> Unit,
    private val context: Context,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        isLoading(true)
        pageLoaded(false)
        if (tab.isDesktopMode && view != null) {
            view.evaluateJavascript(DESKTOP_SPOOF_JS, null)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        isLoading(false)
        pageLoaded(true)
        if (tab.isDesktopMode && view != null) {
            view.evaluateJavascript(DESKTOP_SPOOF_JS, null)
        }
    }

    // Non-web schemes are handed to other apps instead of loading in the WebView.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // With no request URL, returning false leaves the load to the WebView.
        val url = request?.url ?: return false
        val scheme = url.scheme?.lowercase() ?: ""
        // The scheme is lowercased first, so HTTPS stays in the WebView. A mailto: link instead
        // gets an ACTION_VIEW intent, and any exception from starting it is ignored.
        if (scheme != "http" && scheme != "https") {
            try {
                val intent = Intent(Intent.ACTION_VIEW, url)
                context.startActivity(intent)
            } catch (_: Exception) {
            }
            // Returning true stops the WebView from loading the URL, even when no app could open
            // it.
            return true
        }
        return false
    }
}
