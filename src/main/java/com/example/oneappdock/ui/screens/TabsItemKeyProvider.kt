/*
 * Builds a lazy-list item key by passing each index and its tab to the supplied key function.
 */
package com.example.oneappdock.ui.screens

import com.example.oneappdock.model.WorkspaceTab

class TabsItemKeyProvider(
    private val key: (Int, WorkspaceTab) -> Any,
    private val items: List<WorkspaceTab>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
