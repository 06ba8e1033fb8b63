/*
 * Shows the launcher screen: a header with a horizontally scrolling row of navigation chips, above
 * a list of every preset service in AppRepository.PRESET_APPS. The screen keeps no state of its
 * own. Each chip calls its navigation callback, and tapping a service row passes that ServiceApp
 * to onOpenService. NavChip and ServiceRow only render their content and forward clicks.
 */
package com.example.oneappdock.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.oneappdock.model.AppRepository
import com.example.oneappdock.model.ServiceApp
import com.example.oneappdock.theme.DockBackground
import com.example.oneappdock.theme.DockBorder
import com.example.oneappdock.theme.DockFieldBackground
import com.example.oneappdock.theme.DockMutedText
import com.example.oneappdock.theme.DockNavyText
import com.example.oneappdock.theme.DockSurface

/**
 * onOpenTabProxy takes no account argument, so the caller decides which account the proxy screen
 * receives.
 */
@Composable
fun AppsScreen(
    onOpenService: (ServiceApp) -> Unit,
    onOpenAccounts: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenTabs: () -> Unit,
    onOpenTabProxy: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(DockBackground)
    ) {
        // Header surface with a half-dp border that separates it from the list below.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = DockSurface,
            border = BorderStroke(0.5.dp, DockBorder)
        ) {
            Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                Text(
                    text = "Apps",
                    color = DockNavyText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.size(8.dp))
                // horizontalScroll lets the chips run past the screen width instead of wrapping or
                // shrinking; the 6dp gaps go only between chips.
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    NavChip("Accounts", onOpenAccounts)
                    NavChip("Tabs", onOpenTabs)
                    NavChip("Proxy", onOpenTabProxy)
                    NavChip("Settings", onOpenSettings)
                }
            }
        }

        // weight(1f) gives the list all the height left below the header.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Keyed by id so each row keeps its identity if the preset list changes; ids must be
            // unique or LazyColumn throws.
            items(AppRepository.PRESET_APPS, key = { it.id }) { app ->
                ServiceRow(app = app, onClick = { onOpenService(app) })
            }
        }
    }
}

/**
 * Pill-shaped chip. clickable sits on the Surface, so the whole chip, including the text's
 * padding, takes taps. maxLines = 1 keeps each label on one line.
 */
@Composable
private fun NavChip(label: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = DockFieldBackground,
        border = BorderStroke(1.dp, DockBorder)
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = DockNavyText,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1
        )
    }
}

/**
 * The whole row is clickable. Name and category are each limited to one line with an ellipsis, so
 * long values never change the row height.
 */
@Composable
private fun ServiceRow(app: ServiceApp, onClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = DockSurface,
        border = BorderStroke(1.dp, DockBorder)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null because the service name already appears as text beside
            // the icon.
            Image(
                painter = painterResource(app.iconRes),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = app.name,
                    color = DockNavyText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = app.category,
                    color = DockMutedText,
                    fontSize = 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
