/*
 * Value type for one saved account; as a data class it compares by value and is changed through
 * copy().
 */
package com.example.oneappdock.model

data class AccountItem(
    val id: String,
    val serviceId: String,
    val serviceName: String,
    val profileName: String,
    val detail: String,
    val iconRes: Int,
    val lastActiveText: String = "Active 2m ago",
    val proxyLabel: String = "Direct",
    val proxyConfig: ProxyConfig = ProxyConfig()
)
