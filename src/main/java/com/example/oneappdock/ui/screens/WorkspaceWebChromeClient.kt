/*
 * Forwards WebView load progress as a fraction and grants a page's permission request only when
 * the requesting host equals the host of the tab's URL.
 */
package com.example.oneappdock.ui.screens

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.example.oneappdock.model.WorkspaceTab

class WorkspaceWebChromeClient(
    private val tab: WorkspaceTab,
    private val progress: (Float) -> Unit,
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Maps the 0 to 100 range onto 0.0 to 1.0, so 45 becomes 0.45.
        progress(newProgress / 100f)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        // Only the tab's own site is granted. Requests from other origins are denied.
        if (request?.origin?.host == Uri.parse(tab.url).host) {
            request?.grant(request.resources)
        } else {
            request?.deny()
        }
    }
}
