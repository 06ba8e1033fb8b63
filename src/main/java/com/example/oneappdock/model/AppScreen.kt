/*
 * Six screen identifiers; entries and ordinals follow declaration order, with APPS first.
 */
package com.example.oneappdock.model

enum class AppScreen {
    APPS,
    WORKSPACE,
    TABS,
    ACCOUNTS,
    TAB_PROXY,
    SETTINGS
}
