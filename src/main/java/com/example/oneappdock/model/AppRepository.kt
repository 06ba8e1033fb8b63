/*
 * Supplies fixed starting data: a catalogue of preset web services and two factories that build
 * sample workspace tabs and saved accounts. Tabs and accounts point at a service through serviceId
 * strings that match preset ids. Nothing here checks those links, so a wrong id still compiles.
 * Every icon is an int resource id from R.drawable. The factories return fresh mutable lists,
 * while PRESET_APPS is one read-only list shared by all callers.
 */
package com.example.oneappdock.model

import com.example.oneappdock.R

/**
 * This is a single shared instance. PRESET_APPS is built when the object is first accessed, and
 * the two create functions keep no state between calls.
 */
object AppRepository {

    /**
     * Holds sixteen presets in declaration order, and every id is distinct. whatsapp and
     * whatsapp_business share the same defaultUrl, so a URL alone cannot tell them apart. Only the
     * Gmail entry sets accountLabel; the rest keep ServiceApp's default. Two entries share the
     * category Crypto Exchange, so category is not a key. Five of these ids (whatsapp,
     * whatsapp_business, messenger, meta_ads, meta_suite) are ones for which
     * isDefaultDesktopService returns true.
     */
    val PRESET_APPS = listOf(
        ServiceApp(
            id = "facebook",
            name = "Facebook",
            defaultUrl = "https://m.facebook.com",
            iconRes = R.drawable.ic_facebook,
            category = "Social / Pages"
        ),
        ServiceApp(
            id = "meta_ads",
            name = "Meta Ads",
            defaultUrl = "https://adsmanager.facebook.com",
            iconRes = R.drawable.ic_meta_ads,
            category = "Ads Manager"
        ),
        ServiceApp(
            id = "meta_suite",
            name = "Meta Suite",
            defaultUrl = "https://business.facebook.com",
            iconRes = R.drawable.ic_meta_business,
            category = "Business Manager"
        ),
        ServiceApp(
            id = "messenger",
            name = "Messenger",
            defaultUrl = "https://www.messenger.com",
            iconRes = R.drawable.ic_messenger,
            category = "Facebook Chat"
        ),
        ServiceApp(
            id = "instagram",
            name = "Instagram",
            defaultUrl = "https://www.instagram.com",
            iconRes = R.drawable.ic_instagram,
            category = "Direct / Feed"
        ),
        ServiceApp(
            id = "whatsapp",
            name = "WhatsApp",
            defaultUrl = "https://web.whatsapp.com",
            iconRes = R.drawable.ic_whatsapp,
            category = "Messaging / Calls"
        ),
        ServiceApp(
            id = "whatsapp_business",
            name = "WhatsApp Business",
            defaultUrl = "https://web.whatsapp.com",
            iconRes = R.drawable.ic_whatsapp_business,
            category = "Catalog / Orders"
        ),
        ServiceApp(
            id = "telegram",
            name = "Telegram",
            defaultUrl = "https://web.telegram.org",
            iconRes = R.drawable.ic_telegram,
            category = "Web Z / K"
        ),
        ServiceApp(
            id = "gmail",
            name = "Gmail",
            defaultUrl = "https://mail.google.com",
            iconRes = R.drawable.ic_gmail,
            accountLabel = "Work",
            category = "Workspace"
        ),
        ServiceApp(
            id = "yahoo",
            name = "Yahoo",
            defaultUrl = "https://mail.yahoo.com",
            iconRes = R.drawable.ic_yahoo,
            category = "Yahoo Mail"
        ),
        ServiceApp(
            id = "protonmail",
            name = "Proton Mail",
            defaultUrl = "https://mail.proton.me",
            iconRes = R.drawable.ic_protonmail,
            category = "Encrypted Email"
        ),
        ServiceApp(
            id = "chatgpt",
            name = "ChatGPT",
            defaultUrl = "https://chatgpt.com",
            iconRes = R.drawable.ic_chatgpt,
            category = "OpenAI"
        ),
        ServiceApp(
            id = "claude",
            name = "Claude AI",
            defaultUrl = "https://claude.ai",
            iconRes = R.drawable.ic_claude,
            category = "Anthropic"
        ),
        ServiceApp(
            id = "spotify",
            name = "Spotify",
            defaultUrl = "https://open.spotify.com",
            iconRes = R.drawable.ic_spotify,
            category = "Web Player"
        ),
        ServiceApp(
            id = "binance",
            name = "Binance",
            defaultUrl = "https://www.binance.com",
            iconRes = R.drawable.ic_binance,
            category = "Crypto Exchange"
        ),
        ServiceApp(
            id = "bybit",
            name = "Bybit",
            defaultUrl = "https://www.bybit.com",
            iconRes = R.drawable.ic_bybit,
            category = "Crypto Exchange"
        )
    )

    /**
     * Builds a new list on each call, so changes a caller makes never reach another caller's list.
     * Each tab's serviceId, title, url and icon repeat the matching preset by hand rather than
     * reading PRESET_APPS, so editing a preset does not update these tabs.
     */
    fun createInitialTabs(): MutableList<WorkspaceTab> {
        // Returns three tabs in this order: Gmail, WhatsApp, Facebook. The Gmail and Facebook tabs
        // each get their own ProxyConfig with equal contents, so they hold two objects rather than
        // one shared reference. The WhatsApp tab turns the proxy off and reports status Direct.
        // proxyLabel is set separately from proxyConfig and is not derived from it.
        return mutableListOf(
            WorkspaceTab(
                id = "tab_gmail_1",
                serviceId = "gmail",
                title = "Gmail",
                profileLabel = "Work",
                url = "https://mail.google.com",
                proxyLabel = "Work proxy",
                proxyConfig = ProxyConfig(
                    enabled = true,
                    protocol = "HTTPS",
                    host = "proxy.example.com",
                    port = "8080",
                    username = "work-account",
                    password = "password123",
                    status = "Connected"
                ),
                iconRes = R.drawable.ic_gmail
            ),
            WorkspaceTab(
                id = "tab_whatsapp_1",
                serviceId = "whatsapp",
                title = "WhatsApp",
                profileLabel = "Personal",
                url = "https://web.whatsapp.com",
                proxyLabel = "Direct",
                proxyConfig = ProxyConfig(enabled = false, status = "Direct"),
                iconRes = R.drawable.ic_whatsapp
            ),
            WorkspaceTab(
                id = "tab_facebook_1",
                serviceId = "facebook",
                title = "Facebook",
                profileLabel = "Business",
                url = "https://m.facebook.com",
                proxyLabel = "Work proxy",
                proxyConfig = ProxyConfig(
                    enabled = true,
                    protocol = "HTTPS",
                    host = "proxy.example.com",
                    port = "8080",
                    username = "work-account",
                    password = "password123",
                    status = "Connected"
                ),
                iconRes = R.drawable.ic_facebook
            )
        )
    }

    /**
     * Builds five sample accounts on each call. Gmail and WhatsApp each appear twice, told apart
     * by id and profileName while sharing serviceId, serviceName and iconRes, so serviceId groups
     * accounts by service rather than identifying one account.
     */
    fun createInitialAccounts(): MutableList<AccountItem> {
        // Only acc_wa_business passes an explicit proxyConfig, with status Not tested.
        // acc_gmail_work and acc_fb_business carry the Work proxy label yet keep the default
        // ProxyConfig(), so the label alone does not show what config an account holds.
        // acc_wa_personal passes the same lastActiveText as the default, and three accounts omit
        // it and so receive that default.
        return mutableListOf(
            AccountItem(
                id = "acc_gmail_work",
                serviceId = "gmail",
                serviceName = "Gmail",
                profileName = "Work",
                detail = "work@mail.example",
                iconRes = R.drawable.ic_gmail,
                proxyLabel = "Work proxy"
            ),
            AccountItem(
                id = "acc_gmail_personal",
                serviceId = "gmail",
                serviceName = "Gmail",
                profileName = "Personal",
                detail = "personal@mail.example",
                iconRes = R.drawable.ic_gmail,
                proxyLabel = "Direct"
            ),
            AccountItem(
                id = "acc_wa_personal",
                serviceId = "whatsapp",
                serviceName = "WhatsApp",
                profileName = "Personal",
                detail = "+1 555 010 0101",
                iconRes = R.drawable.ic_whatsapp,
                lastActiveText = "Active 2m ago",
                proxyLabel = "Direct"
            ),
            AccountItem(
                id = "acc_wa_business",
                serviceId = "whatsapp",
                serviceName = "WhatsApp",
                profileName = "Business",
                detail = "+1 555 010 0202",
                iconRes = R.drawable.ic_whatsapp,
                lastActiveText = "Active 15m ago",
                proxyLabel = "Work proxy",
                proxyConfig = ProxyConfig(
                    enabled = true,
                    protocol = "HTTPS",
                    host = "proxy.example.com",
                    port = "8080",
                    username = "work-account",
                    password = "password123",
                    status = "Not tested"
                )
            ),
            AccountItem(
                id = "acc_fb_business",
                serviceId = "facebook",
                serviceName = "Facebook",
                profileName = "Business",
                detail = "business@company.example",
                iconRes = R.drawable.ic_facebook,
                proxyLabel = "Work proxy"
            )
        )
    }
}
