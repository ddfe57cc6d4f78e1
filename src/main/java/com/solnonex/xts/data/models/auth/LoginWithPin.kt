/*
 * Groups login fields, including pin, memberID and a DeviceInfo, into one read-only value.
 */
package com.solnonex.xts.data.models.auth

data class LoginWithPin(
    val deviceType: String,
    val memberID: String,
    val password: String,
    val userID: String,
    val source : String,
    val pin : String,
    val mobileVersion : String,
    val systemInfo : DeviceInfo
)
