/*
 * Bundles credentials, a PIN, device and version details and nested SystemInfo, including a
 * memberID.
 */
package com.solnonex.xts.data.models.auth

data class SetPin(
    val deviceType: String,
    val memberID: String,
    val password: String,
    val userID: String,
    val source: String,
    val pin: String,
    val mobileVersion: String,
    val systemInfo: SystemInfo
)
