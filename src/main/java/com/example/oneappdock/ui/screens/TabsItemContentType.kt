/*
 * Gives every tab row the same lazy-list content type, null.
 */
package com.example.oneappdock.ui.screens

import com.example.oneappdock.model.WorkspaceTab

class TabsItemContentType(
    private val items: List<WorkspaceTab>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
