/*
 * Immutable service entry with an icon resource, an unread count defaulting to zero and an account
 * label.
 */
package com.example.oneappdock.model

data class ServiceApp(
	val id: String,
	val name: String,
	val defaultUrl: String,
	val iconRes: Int,
	val unreadCount: Int = 0,
	val accountLabel: String = "Personal",
	val category: String = ""
)
