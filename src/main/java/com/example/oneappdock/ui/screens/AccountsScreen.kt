/*
 * Renders the account list with a top bar, per-account option menus and an add-account dialog, all
 * driven by the accounts list and the callbacks the caller supplies. The screen never changes
 * accounts itself: a new profile goes out through onAddProfile, and opening a workspace or proxy
 * screen goes through the per-row callbacks. New rows therefore appear only when the caller
 * recomposes with a changed list. Menu and dialog visibility live in local remembered flags. The
 * session actions call the process-wide WebView CookieManager and WebStorage directly rather than
 * any per-account store.
 */
package com.example.oneappdock.ui.screens

import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.oneappdock.model.AccountItem
import com.example.oneappdock.model.AppRepository
import com.example.oneappdock.theme.DockBackground
import com.example.oneappdock.theme.DockBluePrimary
import com.example.oneappdock.theme.DockBorder
import com.example.oneappdock.theme.DockFieldBackground
import com.example.oneappdock.theme.DockMutedText
import com.example.oneappdock.theme.DockNavyText
import com.example.oneappdock.theme.DockSurface

/**
 * The caller owns the accounts list and this screen only reads it. onAddProfile receives the
 * service id, service name, profile label and identifier in that order, and the last two are
 * always trimmed and non-blank.
 */
@Composable
fun AccountsScreen(
    accounts: List<AccountItem>,
    onOpenApps: () -> Unit,
    onOpenWorkspace: (AccountItem) -> Unit,
    onOpenProxy: (AccountItem) -> Unit,
    onAddProfile: (String, String, String, String) -> Unit,
) {
    // Uses plain remember, not rememberSaveable, so both flags reset to false when the activity is
    // recreated, which closes any open menu or dialog.
    var showTopMenu by remember { mutableStateOf(false) }
    // Both the overflow menu item and the bottom button set this flag, and the dialog block after
    // the Column reads it.
    var showDialog by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(DockBackground),
    ) {
        // Fixed 52dp top bar; the title's weight(1f) pushes the overflow Box to the trailing edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back arrow leads out through onOpenApps.
            IconButton(
                onClick = onOpenApps,
                content = AccountsScreenSlots.backIcon,
            )
            Text(
                text = "Accounts",
                modifier = Modifier.weight(1f),
                color = DockNavyText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            // The Box anchors the DropdownMenu to the overflow button, so the menu opens at the
            // button's position.
            Box {
                IconButton(
                    onClick = { showTopMenu = true },
                    content = AccountsScreenSlots.moreOptionsIcon,
                )
                DropdownMenu(
                    expanded = showTopMenu,
                    onDismissRequest = { showTopMenu = false },
                ) {
                    // Closes the menu before raising the dialog, so only one popup is visible at a
                    // time.
                    DropdownMenuItem(
                        text = AccountsScreenSlots.addNewAccountText,
                        onClick = {
                            showTopMenu = false
                            showDialog = true
                        },
                    )
                    // flush() writes the cookies held in memory to persistent storage; it neither
                    // clears cookies nor reloads any page.
                    DropdownMenuItem(
                        text = AccountsScreenSlots.refreshSessionsText,
                        onClick = {
                            showTopMenu = false
                            CookieManager.getInstance().flush()
                        },
                    )
                }
            }
        }

        // weight(1f) gives the list all the height between the top bar and the bottom button, so
        // the button stays on screen however long the list grows.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keying by id keeps each row's remembered showAccountMenu with its own account when
            // rows are added, removed or reordered. Ids must be unique or LazyColumn throws.
            items(accounts, key = { it.id }) { account ->
                var showAccountMenu by remember { mutableStateOf(false) }
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = DockSurface,
                    border = BorderStroke(1.dp, DockBorder),
                ) {
                    Row(
                        modifier = Modifier.padding(start = 10.dp, top = 8.dp, bottom = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // account.iconRes must be a valid drawable resource id, because
                        // painterResource throws for an unknown one.
                        Image(
                            painter = painterResource(account.iconRes),
                            contentDescription = account.serviceName,
                            modifier = Modifier.size(32.dp),
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Text(account.serviceName, color = DockNavyText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                            Text(account.profileName, color = DockNavyText, fontSize = 13.sp)
                            // Only the detail line is cut to one line with an ellipsis; the other
                            // text lines may wrap.
                            Text(
                                text = account.detail,
                                color = DockMutedText,
                                fontSize = 12.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            Text(account.lastActiveText, color = DockMutedText, fontSize = 11.sp)
                            // proxyLabel is drawn in the primary color so it stands apart from the
                            // muted metadata lines above it.
                            Text(account.proxyLabel, color = DockBluePrimary, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                        }
                        Box {
                            IconButton(
                                onClick = { showAccountMenu = true },
                                content = AccountsScreenSlots.accountOptionsIcon,
                            )
                            DropdownMenu(
                                expanded = showAccountMenu,
                                onDismissRequest = { showAccountMenu = false },
                            ) {
                                // Each item closes the row menu first and then hands this row's
                                // account to the caller.
                                DropdownMenuItem(
                                    text = AccountsScreenSlots.openInWorkspaceText,
                                    onClick = {
                                        showAccountMenu = false
                                        onOpenWorkspace(account)
                                    },
                                )
                                DropdownMenuItem(
                                    text = AccountsScreenSlots.configureProxyText,
                                    onClick = {
                                        showAccountMenu = false
                                        onOpenProxy(account)
                                    },
                                )
                                // Both calls act on all WebView data in the app, not just this
                                // row's account, so every account loses its cookies and web
                                // storage. removeAllCookies runs asynchronously, and the null
                                // callback means no completion signal arrives.
                                DropdownMenuItem(
                                    text = AccountsScreenSlots.clearStorageText,
                                    onClick = {
                                        showAccountMenu = false
                                        CookieManager.getInstance().removeAllCookies(null)
                                        WebStorage.getInstance().deleteAllData()
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }

        // navigationBarsPadding comes before padding(12.dp), so the button sits above the system
        // navigation bar with a further 12dp margin.
        Button(
            onClick = { showDialog = true },
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(12.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = DockBluePrimary),
            content = AccountsScreenSlots.addAccountButtonContent,
        )
    }

    // The dialog's fields are remembered inside this if block. They leave composition when the
    // dialog closes, so it reopens with empty text and the service reset to the first preset.
    if (showDialog) {
        // first() throws on an empty list, so PRESET_APPS must hold at least one app.
        var service by remember { mutableStateOf(AppRepository.PRESET_APPS.first()) }
        var showServiceMenu by remember { mutableStateOf(false) }
        var profile by remember { mutableStateOf("") }
        var identifier by remember { mutableStateOf("") }

        // Tapping outside the dialog or pressing back also clears the flag and discards what was
        // typed.
        AlertDialog(
            onDismissRequest = { showDialog = false },
            containerColor = DockSurface,
            title = AccountsScreenSlots.addAccountDialogTitle,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Box {
                        // A clickable Surface acts as a read-only picker field. Tapping anywhere
                        // on it opens the service menu, which the enclosing Box anchors below it.
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { showServiceMenu = true },
                            shape = RoundedCornerShape(8.dp),
                            color = DockFieldBackground,
                            border = BorderStroke(1.dp, DockBorder),
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = service.name,
                                    modifier = Modifier.weight(1f),
                                    color = DockNavyText,
                                    fontSize = 14.sp,
                                )
                                Icon(
                                    imageVector = Icons.Default.ArrowDropDown,
                                    contentDescription = "Choose service",
                                    tint = DockNavyText,
                                )
                            }
                        }
                        DropdownMenu(
                            expanded = showServiceMenu,
                            onDismissRequest = { showServiceMenu = false },
                        ) {
                            // Lists every preset; choosing one replaces service, which also
                            // updates the name shown in the picker.
                            AppRepository.PRESET_APPS.forEach { app ->
                                DropdownMenuItem(
                                    text = { Text(app.name) },
                                    onClick = {
                                        service = app
                                        showServiceMenu = false
                                    },
                                )
                            }
                        }
                    }
                    OutlinedTextField(
                        value = profile,
                        onValueChange = { profile = it },
                        label = AccountsScreenSlots.profileLabelFieldLabel,
                        singleLine = true,
                    )
                    OutlinedTextField(
                        value = identifier,
                        onValueChange = { identifier = it },
                        label = AccountsScreenSlots.identifierFieldLabel,
                        singleLine = true,
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        if (profile.isNotBlank() && identifier.isNotBlank()) {
                            // Reached only when both fields hold non-blank text. The values are
                            // trimmed, so "  Work " arrives as "Work". Blank input leaves the
                            // dialog open with no message.
                            onAddProfile(service.id, service.name, profile.trim(), identifier.trim())
                            // The dialog closes only after onAddProfile returns.
                            showDialog = false
                        }
                    },
                    content = AccountsScreenSlots.addAccountConfirmText,
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { showDialog = false },
                    content = AccountsScreenSlots.cancelText,
                )
            },
        )
    }
}
