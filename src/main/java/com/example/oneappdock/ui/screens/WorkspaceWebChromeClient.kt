package com.example.oneappdock.ui.screens

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

class WorkspaceWebChromeClient(
    private val progress: (Float) -> Unit,
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progress(newProgress / 100f)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        request?.grant(request.resources)
    }
}
