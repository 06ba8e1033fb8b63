package com.example.oneappdock.ui.screens

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.compose.runtime.MutableFloatState

class WorkspaceWebChromeClient(
    private val progressState: MutableFloatState,
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progressState.floatValue = newProgress / 100f
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        request?.grant(request.resources)
    }
}
