package com.example.oneappdock

import android.webkit.CookieManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountsTest : AppTest() {

    private fun accountMenu(index: Int, item: String) {
        app.onAllNodesWithContentDescription("Account options")[index].performClick()
        tap(item)
    }

    private fun type(label: String, text: String) = app.onNodeWithText(label).performTextInput(text)

    @Test
    fun accountMenuOpensWorkspaceAndClearsStorage() {
        tap("Accounts")
        app.onNodeWithText("work@mail.example").assertIsDisplayed()
        accountMenu(1, "Open in Workspace")
        app.onNodeWithText("4").assertIsDisplayed()
        app.onNodeWithText("Personal").assertIsDisplayed()
        assertEquals("https://mail.google.com", shadowOf(webView()).lastLoadedUrl)

        tap("Apps")
        tap("Accounts")
        accountMenu(0, "Open in Workspace")
        app.onNodeWithText("4").assertIsDisplayed()
        app.onNodeWithText("Work").assertIsDisplayed()

        tap("Apps")
        tap("Accounts")
        CookieManager.getInstance().setCookie("https://mail.google.com", "session=1")
        accountMenu(0, "Clear Storage")
        assertNull(CookieManager.getInstance().getCookie("https://mail.google.com"))
    }

    @Test
    fun addAccountDialogRefusesABlankFieldAndAddsTheAccount() {
        tap("Accounts")
        tapIcon("More options")
        tap("Add new account")
        tap("Cancel")
        app.onNodeWithText("Add New Account").assertDoesNotExist()

        tap("Add account")
        tapIcon("Choose service")
        tap("Telegram")
        type("Identifier (e.g. email or phone)", "+1 555 010 0303")
        tap("Add Account")
        app.onNodeWithText("Add New Account").assertIsDisplayed()
        type("Profile Label (e.g. Work, Client)", "Client")
        tap("Add Account")
        app.onNodeWithText("Add New Account").assertDoesNotExist()
        scrollTo("+1 555 010 0303")
        app.onNode(hasText("Client") and hasAnySibling(hasText("Telegram"))).assertIsDisplayed()
    }

    @Test
    fun appliedProxyLabelsTheAccountAndItsTab() {
        tap("Accounts")
        accountMenu(1, "Configure Proxy")
        app.onNodeWithText("Proxy: Direct").assertIsDisplayed()
        tap("Enabled")
        tap("SOCKS5")
        type("Host", "proxy.example.com")
        type("Port", "1080")
        app.onNodeWithText("Apply").performScrollTo().performClick()
        tapIcon("Back")
        app.onNode(hasText("Work proxy") and hasAnySibling(hasText("personal@mail.example"))).assertExists()

        tapIcon("Back")
        tap("Tabs")
        tap("Facebook")
        tapIcon("More")
        tap("Proxy settings")
        tap("Enabled")
        app.onNodeWithText("Apply").performScrollTo().performClick()
        tapIcon("Back")
        tap("3")
        app.onNode(hasText("Facebook") and hasText("Direct")).assertIsDisplayed()
    }
}
