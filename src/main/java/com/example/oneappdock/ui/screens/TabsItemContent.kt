/*
 * Renders one lazy-list row per tab. It looks up the tab by index, builds select and close actions
 * bound to that index, and passes them to TabCard with whether the row is the active tab and
 * whether more than one tab exists.
 */
package com.example.oneappdock.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.example.oneappdock.model.WorkspaceTab

class TabsItemContent(
    private val items: List<WorkspaceTab>,
    private val activeTabIndex: Int,
    private val onSelectTab: (Int) -> Unit,
    private val onCloseTab: (Int) -> Unit,
    private val tabs: List<WorkspaceTab>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val tab = items[index]
        // Keyed on the callback and index, so the same action instance is kept across
        // recompositions until either of them changes.
        val onSelect = remember(onSelectTab, index) { SelectTabAction(onSelectTab, index) }
        val onClose = remember(onCloseTab, index) { CloseTabAction(onCloseTab, index) }

        TabCard(
            tab,
            index == activeTabIndex,
            onSelect,
            onClose,
            tabs.size > 1,
        )
    }
}
