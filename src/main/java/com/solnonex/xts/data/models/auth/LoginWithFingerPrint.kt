package com.solnonex.xts.data.models.auth

/**
 * Body of the fingerprint login: the stored user ID and password with the device details.
 */
data class LoginWithFingerPrint(
    val userID: String,
    val password: String,
    val deviceType: String,
    val source: String,
    val systemInfo: DeviceInfo
)
