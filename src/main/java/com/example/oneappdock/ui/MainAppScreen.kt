/*
 * Runs the whole app as one composable that keeps navigation and data in remembered local state
 * and shows one of six screens through a when on the current screen. Each screen gets the shared
 * tab and account lists plus callbacks. The callbacks change those lists and the selected indices,
 * then call navigateTo, which records the prior screen before switching. The back handler and some
 * callbacks read that recorded screen to decide where to return. The state is remembered, not
 * saved, so it lasts only as long as the composition.
 */
package com.example.oneappdock.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.example.oneappdock.R
import com.example.oneappdock.model.AccountItem
import com.example.oneappdock.model.AppRepository
import com.example.oneappdock.model.AppScreen
import com.example.oneappdock.model.WorkspaceTab
import com.example.oneappdock.theme.DockBackground
import com.example.oneappdock.ui.screens.AccountsScreen
import com.example.oneappdock.ui.screens.AppsScreen
import com.example.oneappdock.ui.screens.SettingsScreen
import com.example.oneappdock.ui.screens.TabProxyScreen
import com.example.oneappdock.ui.screens.TabsScreen
import com.example.oneappdock.ui.screens.WorkspaceScreen

@Composable
fun MainAppScreen() {
    // previous holds a single step, so history is one level deep: Apps, then Settings, then
    // Accounts leaves previous as SETTINGS.
    var screen by remember { mutableStateOf(AppScreen.APPS) }
    var previous by remember { mutableStateOf(AppScreen.APPS) }
    // A snapshot state list, so adds, removals and index assignments recompose the screens that
    // read it; tab edits below replace elements with copies for this reason.
    val tabs = remember { mutableStateListOf<WorkspaceTab>().apply { addAll(AppRepository.createInitialTabs()) } }
    // Starts at 1 and is never checked against the initial list here; every read passed to a
    // screen is clamped with coerceIn, and an empty list clamps to 0.
    var selectedTabIndex by remember { mutableIntStateOf(1) }
    val accounts = remember { mutableStateListOf<AccountItem>().apply { addAll(AppRepository.createInitialAccounts()) } }
    // Set by whichever callback opens the proxy screen and left set afterwards, so a later visit
    // can see an older choice.
    var selectedAccount by remember { mutableStateOf<AccountItem?>(null) }

    // Only this helper updates previous; the direct assignments to screen in the back handler,
    // onOpenApps and onBack leave it untouched.
    fun navigateTo(target: AppScreen) {
        previous = screen
        screen = target
    }

    // Disabled on APPS so the system handles back there. Most targets are fixed, but ACCOUNTS and
    // TAB_PROXY depend on previous: Settings to Accounts goes back to Settings, while Apps to
    // Accounts goes back to Apps.
    BackHandler(enabled = screen != AppScreen.APPS) {
        when (screen) {
            AppScreen.WORKSPACE -> screen = AppScreen.APPS
            AppScreen.TABS -> screen = AppScreen.WORKSPACE
            AppScreen.ACCOUNTS -> screen = if (previous == AppScreen.SETTINGS) AppScreen.SETTINGS else AppScreen.APPS
            AppScreen.TAB_PROXY -> screen = previous
            AppScreen.SETTINGS -> screen = AppScreen.APPS
            AppScreen.APPS -> Unit
        }
    }

    // Only the horizontal safe-drawing insets are applied as content padding; top and bottom
    // insets are not padded at this level.
    val scaffoldInsets = WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = DockBackground,
        contentWindowInsets = scaffoldInsets,
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding).background(DockBackground)) {
            when (screen) {
                AppScreen.APPS -> AppsScreen(
                    onOpenService = { app ->
                        // Reuse existing tab if same service already open
                        val existingIndex = tabs.indexOfFirst { it.serviceId == app.id }
                        if (existingIndex >= 0) {
                            // Matching uses serviceId alone, so the first tab of that service is
                            // reused whatever its profile.
                            selectedTabIndex = existingIndex
                        } else {
                            // A new tab starts with the "Direct" label and no proxyConfig
                            // argument, and its id joins the service id with the current time in
                            // milliseconds.
                            val newTab = WorkspaceTab(
                                id = "tab_${app.id}_${System.currentTimeMillis()}",
                                serviceId = app.id,
                                title = app.name,
                                profileLabel = app.accountLabel,
                                url = app.defaultUrl,
                                proxyLabel = "Direct",
                                iconRes = app.iconRes,
                            )
                            tabs.add(newTab)
                            // After add, lastIndex is the new tab's position, so the new tab
                            // becomes the selected one.
                            selectedTabIndex = tabs.lastIndex
                        }
                        navigateTo(AppScreen.WORKSPACE)
                    },
                    onOpenAccounts = { navigateTo(AppScreen.ACCOUNTS) },
                    onOpenSettings = { navigateTo(AppScreen.SETTINGS) },
                    onOpenTabs = { navigateTo(AppScreen.TABS) },
                    onOpenTabProxy = { navigateTo(AppScreen.TAB_PROXY) },
                )

                // The clamp keeps a stale index in range: with 3 tabs and an index of 5, the
                // screen receives 2. The proxy lookup tries an account matching both service and
                // profile, then any account of the service, then the first account.
                AppScreen.WORKSPACE -> WorkspaceScreen(
                    tabs = tabs,
                    activeTabIndex = selectedTabIndex.coerceIn(0, (tabs.size - 1).coerceAtLeast(0)),
                    onSelectTab = { selectedTabIndex = it },
                    onCloseTab = { index ->
                        if (tabs.size > 1) {
                            tabs.removeAt(index)
                            // The last remaining tab is never closed, so the list never empties.
                            // Closing a tab before the selection shifts it down, so the same tab
                            // stays selected. A selection past the end moves to the last tab. With
                            // 3 tabs, index 2 selected, closing any tab moves it to 1.
                            if (index < selectedTabIndex) selectedTabIndex--
                            if (selectedTabIndex >= tabs.size) selectedTabIndex = tabs.size - 1
                        }
                    },
                    onNavigateToApps = { navigateTo(AppScreen.APPS) },
                    onNavigateToTabs = { navigateTo(AppScreen.TABS) },
                    onNavigateToProxy = { tab ->
                        selectedAccount = accounts.find { it.serviceId == tab.serviceId && it.profileName == tab.profileLabel }
                            ?: accounts.find { it.serviceId == tab.serviceId }
                            ?: accounts.first()
                        navigateTo(AppScreen.TAB_PROXY)
                    },
                    onToggleDesktopMode = { index ->
                        if (index in tabs.indices) {
                            // The index check skips calls whose index no longer exists after a
                            // removal.
                            val tab = tabs[index]
                            // Replacing the element with a toggled copy is what the state list
                            // observes, so the workspace redraws with the new mode.
                            tabs[index] = tab.copy(isDesktopMode = !tab.isDesktopMode)
                        }
                    },
                )

                // Same clamping as the workspace; opening a tab sets the selection before
                // navigating, so the workspace shows that tab.
                AppScreen.TABS -> TabsScreen(
                    tabs = tabs,
                    selectedTabIndex = selectedTabIndex.coerceIn(0, (tabs.size - 1).coerceAtLeast(0)),
                    onOpenTab = { idx -> selectedTabIndex = idx; navigateTo(AppScreen.WORKSPACE) },
                    onCloseTab = { idx ->
                        if (tabs.size > 1) {
                            tabs.removeAt(idx)
                            // Same rule as the workspace: at least one tab always remains, a tab
                            // closed before the selection shifts it down, and an out-of-range
                            // selection moves to the new last tab.
                            if (idx < selectedTabIndex) selectedTabIndex--
                            if (selectedTabIndex >= tabs.size) selectedTabIndex = tabs.size - 1
                        }
                    },
                    onOpenApps = { navigateTo(AppScreen.APPS) },
                    onOpenSettings = { navigateTo(AppScreen.SETTINGS) },
                )

                // onOpenApps assigns screen directly, as the back handler does, keeping previous
                // as it was. New profiles take the preset service's icon, or the app logo when the
                // service id has no preset.
                AppScreen.ACCOUNTS -> AccountsScreen(
                    accounts = accounts,
                    onOpenApps = { screen = if (previous == AppScreen.SETTINGS) AppScreen.SETTINGS else AppScreen.APPS },
                    onOpenWorkspace = { account ->
                        val existing = tabs.indexOfFirst { it.serviceId == account.serviceId && it.profileLabel == account.profileName }
                        if (existing >= 0) {
                            // Unlike the apps screen, reuse requires both the service and the
                            // profile to match, so two profiles of one service get separate tabs.
                            selectedTabIndex = existing
                        } else {
                            // The preset only supplies the URL here; without one, a fixed fallback
                            // URL is used. The tab copies the account's proxy label and config.
                            val svc = AppRepository.PRESET_APPS.find { it.id == account.serviceId }
                            tabs.add(WorkspaceTab(
                                id = "tab_${account.serviceId}_${System.currentTimeMillis()}",
                                serviceId = account.serviceId,
                                title = account.serviceName,
                                profileLabel = account.profileName,
                                url = svc?.defaultUrl ?: "https://www.google.com",
                                proxyLabel = account.proxyLabel,
                                proxyConfig = account.proxyConfig,
                                iconRes = account.iconRes,
                            ))
                            // Selects the tab just appended.
                            selectedTabIndex = tabs.lastIndex
                        }
                        navigateTo(AppScreen.WORKSPACE)
                    },
                    onOpenProxy = { account ->
                        selectedAccount = account
                        navigateTo(AppScreen.TAB_PROXY)
                    },
                    onAddProfile = { sId, sName, pName, detail ->
                        val svc = AppRepository.PRESET_APPS.find { it.id == sId }
                        accounts.add(AccountItem(
                            "acc_${sId}_${System.currentTimeMillis()}",
                            sId, sName, pName,
                            detail, svc?.iconRes ?: R.drawable.ic_logo,
                        ))
                    },
                )

                // The shown account falls back from selectedAccount to a specific service and
                // profile pair, then to the first account, then to null. onApply acts only when
                // selectedAccount is set, so it does nothing while a fallback account is shown.
                AppScreen.TAB_PROXY -> TabProxyScreen(
                    account = selectedAccount
                        ?: accounts.find { it.serviceId == "whatsapp" && it.profileName == "Business" }
                        ?: accounts.firstOrNull(),
                    onBack = { screen = previous },
                    onApply = { config ->
                        selectedAccount?.let { account ->
                            val idx = accounts.indexOfFirst { it.id == account.id }
                            // The label depends on both fields: enabled with host "  " is blank,
                            // so it gives "Direct".
                            val newLabel = if (config.enabled && config.host.isNotBlank()) "Work proxy" else "Direct"
                            // The account is found by id because selectedAccount is never replaced
                            // and keeps the values it held before apply.
                            if (idx >= 0) {
                                accounts[idx] = accounts[idx].copy(proxyLabel = newLabel, proxyConfig = config)
                            }
                            // Also update the matching workspace tab's proxy
                            val tabIdx = tabs.indexOfFirst { it.serviceId == account.serviceId && it.profileLabel == account.profileName }
                            // Only the first tab that matches on service and profile is updated;
                            // the other tabs of that service keep their proxy.
                            if (tabIdx >= 0) {
                                tabs[tabIdx] = tabs[tabIdx].copy(proxyLabel = newLabel, proxyConfig = config)
                            }
                        }
                    },
                )

                // The account proxy entry always targets the same fixed service and profile pair,
                // falling back to the first account or to null when the list is empty.
                AppScreen.SETTINGS -> SettingsScreen(
                    onOpenApps = { navigateTo(AppScreen.APPS) },
                    onOpenWorkspaceTabs = { navigateTo(AppScreen.TABS) },
                    onOpenAccounts = { navigateTo(AppScreen.ACCOUNTS) },
                    onOpenAccountProxy = {
                        selectedAccount = accounts.find { it.serviceId == "whatsapp" && it.profileName == "Business" }
                            ?: accounts.firstOrNull()
                        navigateTo(AppScreen.TAB_PROXY)
                    },
                )
            }
        }
    }
}
