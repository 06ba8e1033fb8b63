package com.example.oneappdock

import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.example.oneappdock.model.AppRepository
import com.example.oneappdock.ui.screens.DESKTOP_SPOOF_JS
import com.example.oneappdock.ui.screens.WorkspaceWebChromeClient
import com.example.oneappdock.ui.screens.WorkspaceWebViewClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WorkspaceTest : AppTest() {

    private fun openWorkspace(service: String) {
        tap("Tabs")
        tap(service)
    }

    @Test
    fun loadsTheSelectedTabAndSwitchesThroughTheProfileMenu() {
        openWorkspace("WhatsApp")
        val whatsApp = webView()
        assertEquals("https://web.whatsapp.com", shadowOf(whatsApp).lastLoadedUrl)
        assertTrue(whatsApp.settings.userAgentString.contains("Windows"))
        app.runOnUiThread {
            shadowOf(whatsApp).webViewClient.onPageStarted(whatsApp, whatsApp.url, null)
            shadowOf(whatsApp).webChromeClient.onProgressChanged(whatsApp, 40)
        }
        app.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.4f, 0f..1f))).assertIsDisplayed()

        tapIcon("Switch profile")
        listOf("WhatsApp (Personal)", "Facebook (Business)").forEach { app.onNodeWithText(it).assertIsDisplayed() }
        tap("Gmail (Work)")
        val gmail = webView()
        assertEquals("https://mail.google.com", shadowOf(gmail).lastLoadedUrl)
        assertTrue(gmail.settings.userAgentString.contains("Mobile"))

        shadowOf(gmail).setCanGoBack(true)
        tapIcon("Back")
        assertEquals(1, shadowOf(gmail).goBackInvocations)
        shadowOf(gmail).setCanGoBack(false)
        tapIcon("Back")
        app.onNodeWithText("Proxy").assertIsDisplayed()
    }

    @Test
    fun moreMenuActsOnTheSelectedTab() {
        openWorkspace("WhatsApp")
        val view = webView()
        app.runOnUiThread { view.loadUrl("https://www.whatsapp.com/download") }
        tapIcon("More")
        tap("✓ Desktop site (ON)")
        assertTrue(view.settings.userAgentString.contains("Mobile"))
        assertEquals("https://www.whatsapp.com/download", view.url)
        assertEquals(1, shadowOf(view).reloadInvocations)
        shadowOf(view).webViewClient.onPageStarted(view, view.url, null)
        assertNull(shadowOf(view).lastEvaluatedJavascript)
        tapIcon("More")
        tap("Desktop site (OFF)")
        assertTrue(view.settings.userAgentString.contains("Windows"))
        shadowOf(view).webViewClient.onPageStarted(view, view.url, null)
        assertEquals(DESKTOP_SPOOF_JS, shadowOf(view).lastEvaluatedJavascript)
        tapIcon("More")
        tap("Reload")
        assertEquals(3, shadowOf(view).reloadInvocations)

        CookieManager.getInstance().setCookie("https://web.whatsapp.com", "session=1")
        tapIcon("More")
        tap("Clear data")
        assertNull(CookieManager.getInstance().getCookie("https://web.whatsapp.com"))
        assertEquals(4, shadowOf(view).reloadInvocations)

        tapIcon("More")
        tap("Open in browser")
        val intent = startedIntent()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.whatsapp.com/download", intent.dataString)

        tapIcon("More")
        tap("Proxy settings")
        app.onNodeWithText("Tab proxy").assertIsDisplayed()
        app.onNodeWithText("Personal").assertIsDisplayed()
        tapIcon("Back")
        tapIcon("More")
        tap("Close profile")
        app.onNodeWithText("2").assertIsDisplayed()
    }

    @Test
    fun tabsScreenOpensAndClosesTabsButKeepsTheLast() {
        tap("Tabs")
        app.onNode(hasText("WhatsApp") and hasText("Active")).assertIsDisplayed()
        app.onNode(hasText("Gmail") and hasText("Work proxy")).assertIsDisplayed()
        tap("Facebook")
        assertEquals("https://m.facebook.com", shadowOf(webView()).lastLoadedUrl)
        app.onNodeWithText("Business").assertIsDisplayed()

        tap("3")
        tapIcon("Close Gmail (Work)")
        app.onNode(hasText("Facebook") and hasText("Active")).assertIsDisplayed()
        tapIcon("Close WhatsApp (Personal)")
        app.onAllNodesWithContentDescription("Close", substring = true).assertCountEquals(0)

        tap("Settings")
        tap("Workspace tabs")
        tap("Apps")
        openWorkspace("Facebook")
        tapIcon("More")
        app.onNodeWithText("Close profile").assertDoesNotExist()
    }

    @Test
    fun clientsHandOffOtherSchemesAndReportPageEvents() {
        val view = WebView(app.activity)
        var loading = false
        var loaded = true
        val desktopTab = AppRepository.createInitialTabs().first { it.isDesktopMode }
        val client = WorkspaceWebViewClient(desktopTab, { loading = it }, { loaded = it }, app.activity)
        client.onPageStarted(view, desktopTab.url, null)
        assertTrue(loading && !loaded)
        assertEquals(DESKTOP_SPOOF_JS, shadowOf(view).lastEvaluatedJavascript)
        client.onPageFinished(view, desktopTab.url)
        assertTrue(!loading && loaded)

        assertTrue(client.shouldOverrideUrlLoading(view, request("mailto:work@mail.example")))
        assertEquals("mailto:work@mail.example", startedIntent()!!.dataString)
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://mail.google.com")))
        assertNull(startedIntent())

        val mobileView = WebView(app.activity)
        val mobileTab = AppRepository.createInitialTabs().first { !it.isDesktopMode }
        WorkspaceWebViewClient(mobileTab, {}, {}, app.activity).onPageStarted(mobileView, mobileTab.url, null)
        assertNull(shadowOf(mobileView).lastEvaluatedJavascript)

        var progress = 0f
        var granted = emptyArray<String>()
        var denied = false
        fun permission(origin: String) = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse(origin)
            override fun getResources() = arrayOf(RESOURCE_AUDIO_CAPTURE)
            override fun grant(resources: Array<String>) { granted = resources }
            override fun deny() { denied = true }
        }
        val chrome = WorkspaceWebChromeClient(desktopTab) { progress = it }
        chrome.onProgressChanged(view, 75)
        assertEquals(0.75f, progress)
        chrome.onPermissionRequest(permission("https://ads.example"))
        assertTrue(denied && granted.isEmpty())
        chrome.onPermissionRequest(permission("https://web.whatsapp.com"))
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), granted)
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
