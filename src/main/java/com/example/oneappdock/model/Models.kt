/*
 * Lowercases a service id, then tests it against six fixed ids; for example, "WhatsApp" yields
 * true.
 */
package com.example.oneappdock.model

fun isDefaultDesktopService(serviceId: String): Boolean {
    return serviceId.lowercase() in listOf("whatsapp", "whatsapp_business", "messenger", "meta_ads", "meta_business", "meta_suite")
}
