/*
 * Builds the settings screen: a fixed header, then a scrolling body with a card of navigation
 * entries, a link that opens the privacy policy in an external app, and the full policy text. The
 * four callbacks handle navigation, and SettingsEntry draws each tappable row. The only platform
 * call is the ACTION_VIEW intent started from the composition's context.
 */
package com.example.oneappdock.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.oneappdock.data.PrivacyPolicy
import com.example.oneappdock.theme.DockBackground
import com.example.oneappdock.theme.DockBluePrimary
import com.example.oneappdock.theme.DockBorder
import com.example.oneappdock.theme.DockMutedText
import com.example.oneappdock.theme.DockNavyText
import com.example.oneappdock.theme.DockSurface

@Composable
fun SettingsScreen(
    onOpenApps: () -> Unit,
    onOpenWorkspaceTabs: () -> Unit,
    onOpenAccounts: () -> Unit,
    onOpenAccountProxy: () -> Unit,
) {
    // Read during composition and captured by the link's click lambda, which uses it to start the
    // external viewer.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(DockBackground)
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = DockSurface,
            border = BorderStroke(0.5.dp, DockBorder)
        ) {
            Text(
                text = "Settings",
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                color = DockNavyText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // verticalScroll comes before padding, so the padding sits inside the scrolled content and
        // moves with it. weight(1f) keeps the header fixed above the body.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 14.dp, vertical = 10.dp)
        ) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = DockSurface,
                border = BorderStroke(1.dp, DockBorder)
            ) {
                // Dividers go only between entries, so the four entries get three dividers.
                Column {
                    SettingsEntry("Apps", onOpenApps)
                    HorizontalDivider(color = DockBorder)
                    SettingsEntry("Workspace tabs", onOpenWorkspaceTabs)
                    HorizontalDivider(color = DockBorder)
                    SettingsEntry("Accounts", onOpenAccounts)
                    HorizontalDivider(color = DockBorder)
                    SettingsEntry("Account proxy", onOpenAccountProxy)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Privacy policy",
                color = DockNavyText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(6.dp))
            // clickable comes before padding, so the 4dp vertical padding is part of the touch
            // area.
            Text(
                text = "Open privacy policy",
                modifier = Modifier
                    .clickable {
                        // Builds a view intent for PrivacyPolicy.PRIVACY_URL and lets the system
                        // pick the handler. startActivity throws ActivityNotFoundException when no
                        // installed app can handle the intent.
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(PrivacyPolicy.PRIVACY_URL))
                        )
                    }
                    .padding(vertical = 4.dp),
                color = DockBluePrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The whole policy text is laid out inside the scrolling column, so its length only
            // changes how far the body scrolls.
            Text(
                text = PrivacyPolicy.FULL_TEXT,
                color = DockMutedText,
                fontSize = 11.sp,
                lineHeight = 16.sp
            )
        }
    }
}

/**
 * The row is clickable across its full width, and because clickable precedes padding, the 12dp
 * padding also takes taps.
 */
@Composable
private fun SettingsEntry(label: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = DockNavyText,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
        // contentDescription is null because the arrow only marks the row as navigable; the label
        // carries the meaning.
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = DockMutedText
        )
    }
}
