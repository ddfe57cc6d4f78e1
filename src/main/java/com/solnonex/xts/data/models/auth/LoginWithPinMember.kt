/*
 * Same fields as LoginWithPin minus memberID; equality compares all seven properties.
 */
package com.solnonex.xts.data.models.auth

data class LoginWithPinMember(
    val deviceType: String,
    val password: String,
    val userID: String,
    val source : String,
    val pin : String,
    val mobileVersion : String,
    val systemInfo : DeviceInfo
)
