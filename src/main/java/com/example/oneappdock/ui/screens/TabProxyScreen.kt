/*
 * Edits one account's proxy settings. TabProxyScreen draws a back bar, then either a placeholder
 * when no account is given or ProxyForm. ProxyForm seeds local editable state from
 * account.proxyConfig and shows a summary card, an enabled switch, protocol chips and four text
 * fields. On Apply it sends a copy of the saved config with the edited values to onApply. Nothing
 * is stored here: the caller decides what happens to the returned ProxyConfig, and edits that were
 * never applied are lost when the form leaves composition.
 */
package com.example.oneappdock.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.oneappdock.model.AccountItem
import com.example.oneappdock.model.ProxyConfig
import com.example.oneappdock.theme.DockBackground
import com.example.oneappdock.theme.DockBluePrimary
import com.example.oneappdock.theme.DockBorder
import com.example.oneappdock.theme.DockFieldBackground
import com.example.oneappdock.theme.DockMutedText
import com.example.oneappdock.theme.DockNavyText
import com.example.oneappdock.theme.DockSurface

/**
 * Protocols offered as chips. If the saved protocol is not one of these strings, no chip shows as
 * selected, but the saved value is kept unless a chip is tapped.
 */
private val PROXY_PROTOCOLS = listOf("HTTP", "HTTPS", "SOCKS5")

@Composable
fun TabProxyScreen(
    account: AccountItem?,
    onBack: () -> Unit,
    onApply: (ProxyConfig) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(DockBackground)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                    modifier = Modifier.size(22.dp),
                    tint = DockNavyText,
                )
            }
            Text(
                text = "Tab proxy",
                color = DockNavyText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        // A null account shows only this message, and the back button still works.
        if (account == null) {
            Text(
                text = "No account selected",
                color = DockMutedText,
                fontSize = 14.sp,
                modifier = Modifier.padding(16.dp),
            )
        } else {
            ProxyForm(account = account, onApply = onApply)
        }
    }
}

@Composable
private fun ProxyForm(account: AccountItem, onApply: (ProxyConfig) -> Unit) {
    // The summary card reads this saved config, so its proxy and status lines do not follow the
    // edits in the form.
    val config = account.proxyConfig
    // Keying remember on account resets every field to the saved values whenever an account that
    // is not equal to the previous one is passed. While it stays equal, edits survive
    // recomposition but not activity recreation.
    var enabled by remember(account) { mutableStateOf(config.enabled) }
    var protocol by remember(account) { mutableStateOf(config.protocol) }
    var host by remember(account) { mutableStateOf(config.host) }
    var port by remember(account) { mutableStateOf(config.port) }
    var username by remember(account) { mutableStateOf(config.username) }
    var password by remember(account) { mutableStateOf(config.password) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = DockSurface,
            border = BorderStroke(1.dp, DockBorder),
        ) {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(account.iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                )
                Spacer(modifier = Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(account.serviceName, color = DockNavyText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Text(account.profileName, color = DockNavyText, fontSize = 12.sp)
                    Text("Proxy: ${account.proxyLabel}", color = DockMutedText, fontSize = 11.sp)
                    Text("Status: ${config.status}", color = DockMutedText, fontSize = 11.sp)
                }
            }
        }

        // toggleable on the Row, together with onCheckedChange = null on the Switch, makes the
        // whole row one touch and accessibility target. The Switch only displays the value.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(value = enabled, role = Role.Switch, onValueChange = { enabled = it }),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Enabled",
                color = DockNavyText,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
            )
            Switch(checked = enabled, onCheckedChange = null)
        }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each chip is selectable with the RadioButton role, so accessibility services present
            // the group as single-choice.
            PROXY_PROTOCOLS.forEach { option ->
                val selected = option == protocol
                // background comes before selectable and padding, so both the colored pill and the
                // touch area include the padding.
                Text(
                    text = option,
                    color = if (selected) Color.White else DockNavyText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .background(
                            if (selected) DockBluePrimary else DockFieldBackground,
                            RoundedCornerShape(16.dp),
                        )
                        .selectable(selected = selected, role = Role.RadioButton, onClick = { protocol = option })
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                )
            }
        }

        OutlinedTextField(
            value = host,
            onValueChange = { host = it },
            label = { Text("Host") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // KeyboardType.Number only picks the keyboard shown; port is kept and applied exactly as
        // the typed String.
        OutlinedTextField(
            value = port,
            onValueChange = { port = it },
            label = { Text("Port") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = username,
            onValueChange = { username = it },
            label = { Text("Username") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // PasswordVisualTransformation only masks what is drawn; the password stays plain text in
        // state and in the applied config.
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth(),
        )

        // copy keeps every other field of the saved config, such as status, and replaces only the
        // six edited ones. For example, turning enabled on with host "h" and port "80" yields
        // those values alongside the old status. Nothing is trimmed or checked, and each tap calls
        // onApply again.
        Button(
            onClick = {
                onApply(
                    config.copy(
                        enabled = enabled,
                        protocol = protocol,
                        host = host,
                        port = port,
                        username = username,
                        password = password,
                    )
                )
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = DockBluePrimary),
        ) {
            Text("Apply", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
