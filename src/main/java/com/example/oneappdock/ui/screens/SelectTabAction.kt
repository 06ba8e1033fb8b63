/*
 * Wraps a select-tab callback and a fixed tab index as a no-argument action.
 */
package com.example.oneappdock.ui.screens

class SelectTabAction(
    private val onSelectTab: (Int) -> Unit,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        onSelectTab(index)
    }
}
