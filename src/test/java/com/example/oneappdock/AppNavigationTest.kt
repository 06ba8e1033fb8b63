package com.example.oneappdock

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import com.example.oneappdock.data.PrivacyPolicy
import com.example.oneappdock.model.AppRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AppNavigationTest : AppTest() {

    @Test
    fun startsOnAppsWithItsResources() {
        app.onNodeWithText("Apps").assertIsDisplayed()
        val activity = app.activity
        assertEquals("OneAppDock", activity.getString(activity.applicationInfo.labelRes))
        assertEquals(R.style.Theme_OneAppDock, activity.applicationInfo.theme)
        assertEquals(R.mipmap.ic_launcher, activity.applicationInfo.icon)
        assertNotNull(activity.getDrawable(R.mipmap.ic_launcher_round))
        assertNotNull(activity.getDrawable(R.drawable.ic_logo))
        assertEquals("full-backup-content", activity.resources.getXml(R.xml.backup_rules).run { next(); next(); name })
    }

    @Test
    fun catalogShowsEveryServiceAndOpensEachScreen() {
        AppRepository.PRESET_APPS.forEach { service ->
            scrollTo(service.name)
            app.onNodeWithText(service.name).assertIsDisplayed()
            app.onAllNodesWithText(service.category).onFirst().assertIsDisplayed()
        }
        mapOf("Accounts" to "Add account", "Proxy" to "Tab proxy", "Settings" to "Privacy policy", "Tabs" to "Active")
            .forEach { (way, shown) ->
                tap(way)
                app.onNodeWithText(shown).assertExists()
                systemBack()
            }
    }

    @Test
    fun openingAServiceAddsATabOnlyWhenNoneIsOpen() {
        scrollTo("Telegram")
        tap("Telegram")
        app.onNodeWithText("4").assertIsDisplayed()
        app.onNodeWithText("Personal").assertIsDisplayed()
        assertEquals("https://web.telegram.org", shadowOf(webView()).lastLoadedUrl)

        tap("Apps")
        scrollTo("Gmail")
        tap("Gmail")
        app.onNodeWithText("4").assertIsDisplayed()
        app.onNodeWithText("Work").assertIsDisplayed()
        assertEquals("https://mail.google.com", shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun systemBackFollowsTheBackRules() {
        tap("Settings")
        tap("Accounts")
        systemBack()
        app.onNodeWithText("Privacy policy").assertExists()
        systemBack()
        tap("Accounts")
        systemBack()
        tap("Tabs")
        systemBack()
        app.onNodeWithText("Desktop site", substring = true).assertDoesNotExist()
        tapIcon("More")
        app.onNodeWithText("Desktop site", substring = true).assertExists()
        tap("Proxy settings")
        systemBack()
        tapIcon("More")
        systemBack()
        systemBack()
        app.onNodeWithText("Proxy").assertIsDisplayed()
        systemBack()
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun settingsShowsThePrivacyPolicyAndOpensItsLink() {
        tap("Settings")
        app.onNodeWithText("Effective Date: ${PrivacyPolicy.EFFECTIVE_DATE}", substring = true).assertExists()
        tap("Open privacy policy")
        val intent = startedIntent()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(PrivacyPolicy.PRIVACY_URL, intent.dataString)
        tap("Account proxy")
        app.onNodeWithText("Status: Not tested").assertIsDisplayed()
    }
}
