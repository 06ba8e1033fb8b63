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
object `ComposableSingletons$AccountsScreenKt` {

    // Tombol Back di top bar
    internal val `lambda$1533135206`: @Composable () -> Unit = {
        Icon(
            imageVector        = androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            modifier           = Modifier.size(22.dp),
            tint               = DockNavyText,
        )
    }

    // Tombol menu di top bar
    internal val `lambda$-183259384`: @Composable () -> Unit = {
        Icon(
            imageVector        = Icons.Default.MoreVert,
            contentDescription = "More options",
            modifier           = Modifier.size(22.dp),
            tint               = DockNavyText,
        )
    }

    internal val `lambda$441732991`: @Composable () -> Unit = {
        Text("Add new account")
    }

    internal val `lambda$471910696`: @Composable () -> Unit = {
        Text("Refresh sessions")
    }

    /**
     * The icon's contentDescription is null because the "Add account" text beside it already
     * carries the label, so screen readers announce it once. The 8dp spacer keeps the icon and
     * text from touching.
     */
    internal val `lambda$-73419371`: @Composable RowScope.() -> Unit = {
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
    internal val `lambda$1447313088`: @Composable () -> Unit = {
        Icon(
            imageVector        = Icons.Default.MoreVert,
            contentDescription = "Account options",
            modifier           = Modifier.size(18.dp),
            tint               = DockMutedText,
        )
    }

    internal val `lambda$-287840343`: @Composable () -> Unit = {
        Text("Open in Workspace")
    }

    internal val `lambda$638097568`: @Composable () -> Unit = {
        Text("Configure Proxy")
    }

    internal val `lambda$-818315487`: @Composable () -> Unit = {
        Text("Clear Storage")
    }

    /**
     * The RowScope receiver lets this lambda fill any slot typed RowScope.() -> Unit, such as a
     * button's content.
     */
    internal val `lambda$-1609438972`: @Composable RowScope.() -> Unit = {
        Text("Add Account")
    }

    /**
     * The muted color keeps this choice visually below the bold confirming action next to it.
     */
    internal val `lambda$-338632685`: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = DockMutedText)
    }

    internal val `lambda$-1304426728`: @Composable () -> Unit = {
        Text("Add New Account", fontWeight = FontWeight.Bold)
    }

    // Label OutlinedTextField
    internal val `lambda$-2073244119`: @Composable () -> Unit = {
        Text("Profile Label (e.g. Work, Client)")
    }

    /**
     * The label promises either an email or a phone number, so input checks on this field must
     * accept both forms.
     */
    internal val `lambda$-314643296`: @Composable () -> Unit = {
        Text("Identifier (e.g. email or phone)")
    }
}
