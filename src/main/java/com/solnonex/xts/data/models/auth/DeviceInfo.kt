package com.solnonex.xts.data.models.auth

/**
 * Device details sent with a PIN or fingerprint login: app version, OS description, MAC address and
 * Android ID.
 */
data class DeviceInfo(
    val version: String,
    val ipAddress: String,
    val macAddress: String,
    val androidId: String
)
