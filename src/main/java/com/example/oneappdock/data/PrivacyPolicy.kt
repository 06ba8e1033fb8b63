/*
 * Keeps the app's privacy policy as constants: four short compile-time strings (two links, a name
 * and a date) plus the full policy as one multi-line string. Only the date is spliced into the
 * text through a string template. The website and developer name are written into the text as
 * literal words, so editing those constants does not change FULL_TEXT. Reading a const member does
 * not initialise the object, while the first read of FULL_TEXT builds and trims the text once.
 */
package com.example.oneappdock.data

/**
 * As an object there is one instance per process. Its one non-const property, FULL_TEXT, is
 * computed during the object's initialisation, which the JVM runs on first access and guards so
 * that concurrent first reads all see the same value.
 */
object PrivacyPolicy {
    /**
     * A const val is inlined into every caller at compile time, so code compiled against an
     * earlier value keeps that value until it is rebuilt.
     */
    const val PRIVACY_URL = "https://app-site.example/privacy"
    /**
     * FULL_TEXT does not reference this constant; the text spells out its own website lines, so
     * the two must be kept in step by hand.
     */
    const val WEBSITE = "https://app-site.example"
    /**
     * FULL_TEXT does not reference this either, and it writes the developer's name out literally
     * in two places.
     */
    const val DEVELOPER = "Jane Doe"
    /**
     * This is the only constant interpolated into FULL_TEXT. After trimming, the text's second
     * line reads "Effective Date: " followed by this value.
     */
    const val EFFECTIVE_DATE = "September 17, 2026"

    /**
     * This is val rather than const val because trimIndent() is a function call, which a const
     * initialiser does not allow. The raw string opens and closes with a line break, and
     * trimIndent drops that blank first and last line. The body lines start at column zero, so the
     * common indent is zero and nothing else is stripped; the two-space indent before each Android
     * permission line stays. Backslashes stay literal in a raw string, which keeps the Windows
     * path intact. A dollar sign before a name still starts a template, so a literal one must be
     * written as ${'$'}.
     */
    val FULL_TEXT = """
OneAppDock Privacy Policy
Effective Date: $EFFECTIVE_DATE
Developer: Jane Doe (www.dev-portfolio.example)
Website: www.app-site.example
License: Open Source under MIT License

1. Overview & Core Philosophy
OneAppDock is built on a fundamental principle: your data belongs exclusively to you, and your privacy is non-negotiable.
OneAppDock is a multi-account command dock and productivity browser for desktop and mobile devices. It enables users to run isolated sessions for services such as WhatsApp, Gmail, Facebook, Messenger, Telegram, ChatGPT, Claude, and more, with optional per-tab proxy routing.

Unlike conventional browsers and commercial account managers:
• Zero Cloud Telemetry: We do not collect, track, or upload your browsing history, clicks, search queries, or visited URLs.
• Zero Remote Analytics: We do not include third-party tracking scripts, advertising trackers, or analytics SDKs (no Google Analytics, no Firebase, no AdMob).
• Local-Only Processing: All session credentials, proxy configurations, workspaces, and cached files reside strictly on your physical device.
• Zero Proprietary Proxy Relays: OneAppDock never routes your traffic through proprietary developer servers. When you assign a proxy to a tab, your device connects directly to your chosen proxy provider.

2. Information We Do NOT Collect
OneAppDock does not collect, store, transmit, or monetize any of the following:
• Personal Information: We do not require or collect your name, email address, phone number, physical address, or billing details.
• Account Credentials & Passwords: Logins, passwords, authentication cookies, tokens, and two-factor verification codes entered into embedded web services are processed directly by the respective service's encrypted HTTPS connection and are never accessible to, recorded by, or transmitted to OneAppDock.
• Browsing & Search History: We do not track, log, or store URLs you visit, web pages you view, bookmarks, search history, or media you access.
• Message Content & Keystrokes: All messaging, chat logs, draft messages, and file transfers take place strictly inside the isolated web engine between you and the destination service.
• Proxy Credentials & Traffic: Proxy hostnames, ports, usernames, and passwords you configure are stored locally on your device. We never intercept, inspect, copy, or log your proxy traffic.

3. Data Stored Locally on Your Device
To provide multi-account isolation and application functionality, OneAppDock stores the following information locally on your device only:
• Partitioned Web Sessions (Cookies & Local Storage): Stored in your local user profile directory under %APPDATA%\OneAppDock\Partitions\ on Windows and the private app directory on Android. Each account runs inside an isolated partition, ensuring that cookies and session data never leak between tabs.
• Tab & Account Metadata: Account names (e.g., "Personal", "Work"), custom URLs, service icons, badge counts, and display ordering.
• Per-Tab Proxy Configurations: Protocol selection (HTTP, HTTPS, SOCKS5), host IP/domain, port, and optional authentication credentials. These are saved in your local settings store and used exclusively to establish network sockets initiated by that specific tab.
• App Preferences: Theme (dark/light), auto-launch settings, dock style, hardware acceleration preferences, and desktop user-agent toggles.
None of this information is ever uploaded to our servers or accessible by third parties.

4. Device Permissions & Justification
OneAppDock requests only the minimum device permissions required for features you explicitly use:
• Windows Version: Requires standard network socket access to connect to internet endpoints and user proxies. Uses local loopback (127.0.0.1) exclusively for the internal SOCKS5 bridge.
• Android Version:
  - Internet Access: Required to load requested web tabs and route proxy traffic.
  - Camera (Optional): Requested only if you scan a QR code inside a tab (such as WhatsApp Web pairing) or use web video calls.
  - Microphone / Audio (Optional): Requested only if you record a voice note or join a call in WhatsApp or Messenger.
  - Notifications (Optional): To alert you of incoming messages in active accounts.
You have full control over these permissions in your operating system settings and can grant or revoke them at any time.

5. Third-Party Websites & Embedded Services
When you use OneAppDock to access third-party web services (including but not limited to WhatsApp, Gmail, Outlook, Facebook, Messenger, Telegram, ChatGPT, Claude, and Binance), those services operate inside isolated web containers governed by their own terms of service and privacy policies. OneAppDock does not control and is not responsible for the privacy practices, tracking cookies, or data collection policies of third-party platforms.

6. Real-Time Proxy Validation Check
When you run the Real-Time Proxy Validation Check, OneAppDock creates a direct connection from your computer to your proxy server and queries api.ipify.org solely to verify that the outgoing tunnel is active and display your public exit IP and round-trip latency. No personal information, cookies, or account identifiers are transmitted during this check. The resulting IP and latency are displayed only on your screen and are never stored remotely.

7. User Rights & Data Deletion
Because all data is stored locally, you have complete authority over your data retention:
• Clear Specific Tab: In OneAppDock, right-click (or long-press on Android) any account and select Clear Session Data. All stored cookies, cache, local storage, and login sessions for that specific tab are immediately purged from your disk.
• Delete Account: Deleting an account removes its configuration, proxy settings, and session partition permanently.
• Complete Data Removal: On Windows, uninstall OneAppDock and delete %APPDATA%\OneAppDock. On Android, tap "Clear Storage / Clear Data" in Settings or uninstall the application.

8. Children's Privacy
OneAppDock is a general productivity tool and does not knowingly collect or solicit personal information from children under the age of 13.

9. Security Safeguards
• Digitally Signed Releases: Windows installers are Authenticode-signed; Android APKs are signed with APK Signature Scheme v3.
• Process Isolation: Electron renderers operate with contextIsolation: true, nodeIntegration: false, and strict IPC boundaries. Android WebViews run in private app sandboxes with separated cookie managers.

10. Open Source Transparency
OneAppDock is open source software released under the MIT License. Anyone can independently inspect the full source code to verify our zero-telemetry architecture.

11. Developer Contact Information
• Developer: Jane Doe
• Portfolio & Direct Contact: https://www.dev-portfolio.example
• Official Website: https://www.app-site.example
• Email: contact@dev-portfolio.example / support@app-site.example
""".trimIndent()
}
