/*
 * Tab record tying a service and proxy to a url; url is a var, so changing it changes equals and
 * hashCode.
 */
package com.example.oneappdock.model

/**
 * isDesktopMode defaults to isDefaultDesktopService(serviceId) when not passed.
 */
data class WorkspaceTab(
	val id: String,
	val serviceId: String,
	val title: String,
	val profileLabel: String,
	var url: String,
	val proxyLabel: String = "Direct",
	val proxyConfig: ProxyConfig = ProxyConfig(),
	val iconRes: Int,
	val isDesktopMode: Boolean = isDefaultDesktopService(serviceId)
)
