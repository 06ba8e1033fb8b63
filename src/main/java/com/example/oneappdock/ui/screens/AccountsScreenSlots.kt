/*
 * Holds the fixed icons and labels of the accounts screen as composable lambdas in one object, so
 * each slot receives the same lambda instance on every recomposition. Each lambda's type must
 * match the slot it fills. Icon buttons, menu items, field labels and the dialog title take plain
 * () -> Unit, while Button and TextButton content take RowScope.() -> Unit. None of the lambdas
 * reads state; colors come from the theme constants.
 */
package com.example.oneappdock.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.oneappdock.theme.DockMutedText
import com.example.oneappdock.theme.DockNavyText

// Lambda composable tanpa capture dari AccountsScreen, disimpan sebagai singleton.
object AccountsScreenSlots {

    // Tombol Back di top bar
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector        = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            modifier           = Modifier.size(22.dp),
            tint               = DockNavyText,
        )
    }

    // Tombol menu di top bar
    internal val moreOptionsIcon: @Composable () -> Unit = {
        Icon(
            imageVector        = Icons.Default.MoreVert,
            contentDescription = "More options",
            modifier           = Modifier.size(22.dp),
            tint               = DockNavyText,
        )
    }

    /**
     * Label of the top-bar menu item that closes the menu and opens the add-account dialog.
     */
    internal val addNewAccountText: @Composable () -> Unit = {
        Text("Add new account")
    }

    /**
     * Label of the top-bar menu item whose action only flushes cookies to storage.
     */
    internal val refreshSessionsText: @Composable () -> Unit = {
        Text("Refresh sessions")
    }

    /**
     * The icon's contentDescription is null because the "Add account" text beside it already
     * carries the label, so screen readers announce it once. The 8dp spacer keeps the icon and
     * text from touching.
     */
    internal val addAccountButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector        = Icons.Default.Add,
            contentDescription = null,
            modifier           = Modifier.size(20.dp),
            tint               = Color.White,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            "Add account",
            color      = Color.White,
            fontSize   = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }

    // Tombol menu per akun
    internal val accountOptionsIcon: @Composable () -> Unit = {
        Icon(
            imageVector        = Icons.Default.MoreVert,
            contentDescription = "Account options",
            modifier           = Modifier.size(18.dp),
            tint               = DockMutedText,
        )
    }

    /**
     * Label of the row menu item that passes the row's account to onOpenWorkspace.
     */
    internal val openInWorkspaceText: @Composable () -> Unit = {
        Text("Open in Workspace")
    }

    /**
     * Label of the row menu item that passes the row's account to onOpenProxy.
     */
    internal val configureProxyText: @Composable () -> Unit = {
        Text("Configure Proxy")
    }

    /**
     * Label of the row menu item that deletes every WebView cookie and all web storage in the app,
     * for all accounts at once.
     */
    internal val clearStorageText: @Composable () -> Unit = {
        Text("Clear Storage")
    }

    /**
     * The RowScope receiver lets this lambda fill any slot typed RowScope.() -> Unit, such as a
     * button's content.
     */
    internal val addAccountConfirmText: @Composable RowScope.() -> Unit = {
        Text("Add Account")
    }

    /**
     * The muted color keeps this choice visually below the bold confirming action next to it.
     */
    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = DockMutedText)
    }

    /**
     * Bold title of the add-account dialog; the field labels below it keep the default weight.
     */
    internal val addAccountDialogTitle: @Composable () -> Unit = {
        Text("Add New Account", fontWeight = FontWeight.Bold)
    }

    // Label OutlinedTextField
    internal val profileLabelFieldLabel: @Composable () -> Unit = {
        Text("Profile Label (e.g. Work, Client)")
    }

    /**
     * The label promises either an email or a phone number, so input checks on this field must
     * accept both forms.
     */
    internal val identifierFieldLabel: @Composable () -> Unit = {
        Text("Identifier (e.g. email or phone)")
    }
}
