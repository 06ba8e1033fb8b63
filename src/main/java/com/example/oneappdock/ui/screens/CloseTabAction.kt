/*
 * Wraps a close-tab callback and a fixed tab index as a no-argument action.
 */
package com.example.oneappdock.ui.screens

class CloseTabAction(
    private val onCloseTab: (Int) -> Unit,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        onCloseTab(index)
    }
}
