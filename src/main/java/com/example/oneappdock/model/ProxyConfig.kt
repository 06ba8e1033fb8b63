/*
 * Immutable proxy settings in which the port is held as text and status starts "Not tested".
 */
package com.example.oneappdock.model

data class ProxyConfig(
	val enabled: Boolean = false,
	val protocol: String = "HTTPS",
	val host: String = "",
	val port: String = "",
	val username: String = "",
	val password: String = "",
	val status: String = "Not tested"
)
