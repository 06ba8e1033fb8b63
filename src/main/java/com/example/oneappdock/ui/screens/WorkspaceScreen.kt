/*
 * Shows one tab's web page in a WebView, with a thin progress bar above it and a bottom bar of
 * app, back, profile, tab-count and overflow controls below it. The tab list and active index come
 * from the caller. Selecting, closing, toggling desktop mode and opening proxy settings only
 * report back through callbacks, so a change appears only once the caller passes new values. The
 * WebView is keyed by the active tab's id, so switching tabs destroys the old view and builds a
 * new one. That view's clients write loading and progress into local Compose state, which drives
 * the progress bar. A shared holder keeps the current view so the bar's buttons can act on it.
 */
package com.example.oneappdock.ui.screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.oneappdock.model.WorkspaceTab
import com.example.oneappdock.theme.DockBackground
import com.example.oneappdock.theme.DockBlueLight
import com.example.oneappdock.theme.DockBluePrimary
import com.example.oneappdock.theme.DockBorder
import com.example.oneappdock.theme.DockFieldBackground
import com.example.oneappdock.theme.DockNavyText
import com.example.oneappdock.theme.DockSurface

/**
 * Agent string for a mobile Chrome browser on Android, used whenever the tab's isDesktopMode is
 * false. The update block compares the view's current agent against it as a plain string, so it
 * must differ from the desktop string for mode switches to be noticed.
 */
private val MOBILE_USER_AGENT =
    "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) " +
        "Chrome/131.0.0.0 Mobile Safari/537.36"

/**
 * Agent string for desktop Chrome on 64-bit Windows, chosen when isDesktopMode is true. As with
 * the mobile string, an exact string comparison against the view's current agent decides whether a
 * mode change triggers a reload.
 */
private val DESKTOP_USER_AGENT =
    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) " +
        "Chrome/131.0.0.0 Safari/537.36"

/**
 * Script that makes navigator.platform report Win32 and, only on browsers that expose
 * navigator.userAgentData, replaces that object with non-mobile Windows brand data. It runs as an
 * immediately invoked function inside try/catch, so a failing defineProperty leaves the page's own
 * scripts running. configurable: true lets the same script redefine these properties again on a
 * later run; redefining a non-configurable property would throw.
 */
internal val DESKTOP_SPOOF_JS = """
    (function() {
        try {
            Object.defineProperty(navigator, 'platform', {
                get: function() { return 'Win32'; },
                configurable: true
            });
            if (navigator.userAgentData) {
                Object.defineProperty(navigator, 'userAgentData', {
                    get: function() {
                        return {
                            brands: [
                                { brand: 'Chromium', version: '131' },
                                { brand: 'Google Chrome', version: '131' },
                                { brand: 'Not_A Brand', version: '24' }
                            ],
                            mobile: false,
                            platform: 'Windows'
                        };
                    },
                    configurable: true
                });
            }
        } catch(e) {}
    })();
""".trimIndent()

/**
 * Stateless toward tabs: it reads tabs and activeTabIndex and never changes them itself.
 * onToggleDesktopMode defaults to a no-op, so the Desktop site item does nothing unless the caller
 * passes a handler.
 */
@Composable
fun WorkspaceScreen(
    tabs: List<WorkspaceTab>,
    activeTabIndex: Int,
    onSelectTab: (Int) -> Unit,
    onCloseTab: (Int) -> Unit,
    onNavigateToApps: () -> Unit,
    onNavigateToTabs: () -> Unit,
    onNavigateToProxy: (WorkspaceTab) -> Unit,
    onToggleDesktopMode: (Int) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Captured once here, then used both by the page client and to start the external browser
    // activity.
    val context = LocalContext.current
    // Holds whichever WebView is on screen, so Back, Reload, Clear data and Open in browser reach
    // it from outside the AndroidView. It is set in both factory and update, so after a tab switch
    // it points at the new view rather than the destroyed one.
    val webView = remember { mutableStateOf<WebView?>(null) }
    var pageLoaded by remember { mutableStateOf(false) }
    // Written by the page client through the lambda passed below; while true, the progress bar is
    // shown above the page.
    var isLoading by remember { mutableStateOf(false) }
    // Written by the chrome client. The indicator reads it through a lambda, which defers the read
    // to drawing, so progress ticks redraw the bar without recomposing the whole screen.
    var progress by remember { mutableFloatStateOf(0f) }
    // The overflow menu and the profile menu each have their own flag, so opening one never opens
    // the other.
    var showTabsMenu by remember { mutableStateOf(false) }
    var showProfileMenu by remember { mutableStateOf(false) }

    // Clamps the caller's index into the list. With 3 tabs, index 5 becomes 2 and -1 becomes 0.
    // With an empty list the upper bound is raised from -1 to 0, so coerceIn gets a valid 0..0
    // range instead of throwing, and the result is 0.
    val safeIndex = activeTabIndex.coerceIn(0, (tabs.size - 1).coerceAtLeast(0))
    // Null only when tabs is empty, because safeIndex is always in range for a non-empty list.
    // Every later use of activeTab therefore has to handle the empty case.
    val activeTab = tabs.getOrNull(safeIndex) ?: tabs.firstOrNull()

    Column(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(DockBackground)
    ) {
        // Loading bar
        if (isLoading) {
            // Only composed while isLoading is true, so the column gives the bar no space between
            // loads.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.5.dp),
                color = DockBluePrimary,
                trackColor = DockBlueLight
            )
        }

        // WebView
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(DockSurface)
        ) {
            // With no tab, the box stays an empty surface and no WebView is created.
            if (activeTab != null) {
                // A separate WebView per tab
                key(activeTab.id) {
                    // factory runs once per tab id. update runs on each recomposition with the
                    // latest activeTab. onRelease destroys the view when the id changes or the
                    // screen leaves composition, so pages from closed or deselected tabs do not
                    // keep running.
                    AndroidView(
                        factory = { ctx ->
                            WebView(ctx).apply {
                                // Fill the Box so the page takes all the height left between the
                                // progress bar and the bottom bar.
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                // Set user agent
                                val initUa = if (activeTab.isDesktopMode) DESKTOP_USER_AGENT else MOBILE_USER_AGENT
                                // Set before any load, so the very first request already carries
                                // the chosen agent.
                                settings.userAgentString = initUa
                                // JavaScript, DOM storage and database are enabled together so web
                                // apps that rely on script and local storage can run inside the
                                // view.
                                settings.javaScriptEnabled = true
                                settings.domStorageEnabled = true
                                settings.databaseEnabled = true
                                // A wide viewport plus overview mode opens pages zoomed out to fit
                                // the screen width. Pinch zoom is allowed, but displayZoomControls
                                // hides the on-screen zoom buttons.
                                settings.useWideViewPort = true
                                settings.loadWithOverviewMode = true
                                settings.setSupportZoom(true)
                                settings.builtInZoomControls = true
                                settings.displayZoomControls = false
                                settings.allowContentAccess = true
                                settings.allowFileAccess = true
                                settings.cacheMode = WebSettings.LOAD_DEFAULT
                                // Lets pages start audio or video without a tap first.
                                settings.mediaPlaybackRequiresUserGesture = false
                                try {
                                    // Compatibility mode lets some plain-http subresources load
                                    // inside an https page. Any exception from the setter is
                                    // swallowed, so setup goes on with the default mode.
                                    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                                } catch (_: Exception) {}

                                // Enable cookies
                                CookieManager.getInstance().setAcceptCookie(true)
                                // setAcceptCookie applies to the shared cookie store, while
                                // third-party cookies are allowed per WebView, which is why this
                                // call takes the view itself.
                                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

                                // Clear cache in desktop mode or for WhatsApp
                                if (activeTab.isDesktopMode || activeTab.serviceId == "whatsapp" || activeTab.url.contains("web.whatsapp.com")) {
                                    // Clearing with true removes disk files as well as memory
                                    // cache. It runs before loadUrl, so the first load for a
                                    // desktop tab or for this service id or host is not served
                                    // from an earlier cached copy.
                                    clearCache(true)
                                }

                                // The client gets the tab and setter lambdas that write the
                                // remembered state above, so its callbacks recompose this screen.
                                // It holds the tab object as it was at creation.
                                webViewClient = WorkspaceWebViewClient(
                                    tab = activeTab,
                                    isLoading = { isLoading = it },
                                    pageLoaded = { pageLoaded = it },
                                    context = context
                                )

                                // Forwards page load progress into progress, which the indicator
                                // at the top reads.
                                webChromeClient = WorkspaceWebChromeClient(
                                    tab = activeTab,
                                    progress = { progress = it }
                                )

                                // Loaded last, after the agent, cache and both clients are in
                                // place, so the first page events reach them. The tag keeps the tab
                                // url asked for, so update reloads only when that url changes.
                                tag = activeTab.url
                                loadUrl(activeTab.url)
                                // Published at creation so the bottom bar's actions work before
                                // the first update pass has run.
                                webView.value = this
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        onRelease = { it.destroy() },
                        update = { wv ->
                            webView.value = wv
                            // Update UA when mode changes
                            val targetUa = if (activeTab.isDesktopMode) DESKTOP_USER_AGENT else MOBILE_USER_AGENT
                            if (wv.settings.userAgentString != targetUa) {
                                // Reached only when the desired agent differs from the view's
                                // current one, which means the tab's desktop flag changed. For
                                // example, toggling a mobile tab on makes targetUa the desktop
                                // string, which differs, so the agent is replaced.
                                wv.settings.userAgentString = targetUa
                                // A fresh client is built from the current activeTab because the
                                // one made in factory holds the tab as it was when the view was
                                // created.
                                wv.webViewClient = WorkspaceWebViewClient(activeTab, { isLoading = it }, { pageLoaded = it }, context)
                                if (activeTab.isDesktopMode) {
                                    // The cache is cleared only when switching into desktop mode;
                                    // switching back to mobile reloads without clearing.
                                    wv.clearCache(true)
                                }
                                // The new agent applies only to later requests, so the current
                                // page is fetched again to pick it up.
                                wv.reload()
                            }
                            if (wv.tag != activeTab.url) {
                                // The tag keeps the last url asked for, so a tab whose url changes
                                // while its id stays the same navigates here instead of getting a
                                // new view. If the agent changed in the same pass, this load
                                // follows the reload and takes over from it.
                                wv.tag = activeTab.url
                                wv.loadUrl(activeTab.url)
                            }
                        }
                    )
                }
            }
        }

        // Bottom navigation bar
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = DockSurface,
            shadowElevation = 2.dp,
            border = BorderStroke(0.5.dp, DockBorder)
        ) {
            // Only bottom and side insets are padded here because the column's statusBarsPadding
            // already handles the top. Since the inset padding comes before height, the 52dp is
            // the bar's content height and the insets are added on top of it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(
                        WindowInsets.safeDrawing.only(
                            WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal
                        )
                    )
                    .height(52.dp)
                    .padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Apps
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .clickable { onNavigateToApps() }
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                ) {
                    // Tapping anywhere in this icon-and-label column goes to the apps screen.
                    Icon(
                        Icons.Default.GridView,
                        contentDescription = "Apps",
                        modifier = Modifier.size(20.dp),
                        tint = DockNavyText
                    )
                    Text(
                        text = "Apps",
                        color = DockNavyText,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                // Back
                IconButton(
                    onClick = {
                        val wv = webView.value
                        if (wv != null && wv.canGoBack()) wv.goBack()
                        else onNavigateToApps()
                    },
                    modifier = Modifier.size(36.dp)
                ) {
                    // The button's click steps back in the WebView's history when it has any. With
                    // no history, or no view yet, it goes to the apps screen instead.
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier.size(20.dp),
                        tint = DockNavyText
                    )
                }

                // Profile pill
                Box {
                    // Tapping the pill opens the profile menu anchored in this Box.
                    Surface(
                        modifier = Modifier.clickable { showProfileMenu = true },
                        shape = RoundedCornerShape(18.dp),
                        color = DockFieldBackground,
                        border = BorderStroke(1.dp, DockBorder)
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With a tab, shows its icon and profileLabel; with an empty list,
                            // shows the fixed label Personal.
                            if (activeTab != null) {
                                Image(
                                    painter = painterResource(activeTab.iconRes),
                                    contentDescription = activeTab.title,
                                    modifier = Modifier.size(18.dp)
                                )
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(
                                    text = activeTab.profileLabel,
                                    color = DockNavyText,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            } else {
                                Text(
                                    text = "Personal",
                                    color = DockNavyText,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                            Spacer(modifier = Modifier.width(4.dp))
                            Icon(
                                Icons.Default.KeyboardArrowDown,
                                contentDescription = "Switch profile",
                                modifier = Modifier.size(16.dp),
                                tint = DockNavyText
                            )
                        }
                    }

                    // Lists every tab, not only other profiles, so the active one can be picked
                    // again.
                    DropdownMenu(
                        expanded = showProfileMenu,
                        onDismissRequest = { showProfileMenu = false }
                    ) {
                        // idx is the tab's position in tabs, the same scale as activeTabIndex. The
                        // menu is closed before onSelectTab is reported to the caller.
                        tabs.forEachIndexed { idx, tab ->
                            DropdownMenuItem(
                                text = {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Image(
                                            painter = painterResource(tab.iconRes),
                                            contentDescription = null,
                                            modifier = Modifier.size(18.dp)
                                        )
                                        Spacer(modifier = Modifier.width(8.dp))
                                        Text("${tab.title} (${tab.profileLabel})")
                                    }
                                },
                                onClick = {
                                    showProfileMenu = false
                                    onSelectTab(idx)
                                }
                            )
                        }
                    }
                }

                // Tabs count
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.5.dp, DockNavyText, RoundedCornerShape(8.dp))
                        .clickable { onNavigateToTabs() },
                    contentAlignment = Alignment.Center
                ) {
                    // Shows 0 when the list is empty; tapping the box goes to the tabs screen.
                    Text(
                        text = tabs.size.toString(),
                        color = DockNavyText,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Overflow menu
                Box(contentAlignment = Alignment.TopStart) {
                    IconButton(
                        onClick = { showTabsMenu = true },
                        modifier = Modifier.size(36.dp)
                    ) {
                        Icon(
                            Icons.Default.MoreHoriz,
                            contentDescription = "More",
                            modifier = Modifier.size(20.dp),
                            tint = DockNavyText
                        )
                    }

                    // Every item sets showTabsMenu to false first, so the menu closes whatever the
                    // action does.
                    DropdownMenu(
                        expanded = showTabsMenu,
                        onDismissRequest = { showTabsMenu = false }
                    ) {
                        // Reads ON only when a tab exists and its desktop flag is true, so an
                        // empty list reads OFF. The toggle reports safeIndex, which is 0 for an
                        // empty list.
                        DropdownMenuItem(
                            text = { Text(if (activeTab?.isDesktopMode == true) "✓ Desktop site (ON)" else "Desktop site (OFF)") },
                            onClick = {
                                showTabsMenu = false
                                onToggleDesktopMode(safeIndex)
                            }
                        )
                        // Reloads the view in the holder; does nothing when no view has been
                        // created.
                        DropdownMenuItem(
                            text = { Text("Reload") },
                            onClick = {
                                showTabsMenu = false
                                webView.value?.reload()
                            }
                        )
                        // Only reports the tab when one exists; with an empty list this item
                        // closes the menu and nothing else.
                        DropdownMenuItem(
                            text = { Text("Proxy settings") },
                            onClick = {
                                showTabsMenu = false
                                if (activeTab != null) {
                                    onNavigateToProxy(activeTab)
                                }
                            }
                        )
                        // Cache clearing affects only the shown view, but removeAllCookies acts on
                        // the shared cookie store, so every tab's cookies go. The null callback
                        // means nothing waits for removal to finish before the reload starts.
                        DropdownMenuItem(
                            text = { Text("Clear data") },
                            onClick = {
                                showTabsMenu = false
                                webView.value?.clearCache(true)
                                CookieManager.getInstance().removeAllCookies(null)
                                webView.value?.reload()
                            }
                        )
                        // Prefers the page the WebView is on now over the tab's starting url.
                        // Blank or missing urls, and urls no app opens, open nothing.
                        DropdownMenuItem(
                            text = { Text("Open in browser") },
                            onClick = {
                                showTabsMenu = false
                                val currentUrl = webView.value?.url ?: activeTab?.url
                                if (!currentUrl.isNullOrBlank()) {
                                    try {
                                        context.startActivity(
                                            Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl))
                                        )
                                    } catch (_: ActivityNotFoundException) {}
                                }
                            }
                        )
                        // Shown only with more than one tab, so the last remaining tab cannot be
                        // closed from this menu. Like the toggle, it reports safeIndex rather than
                        // the raw activeTabIndex.
                        if (tabs.size > 1) {
                            DropdownMenuItem(
                                text = { Text("Close profile") },
                                onClick = {
                                    showTabsMenu = false
                                    onCloseTab(safeIndex)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
