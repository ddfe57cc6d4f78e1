/*
 * Matches SetPin field for field, except that it has no memberID.
 */
package com.solnonex.xts.data.models.auth

data class SetPinMember(
    val deviceType: String,
    val password: String,
    val userID: String,
    val source: String,
    val pin: String,
    val mobileVersion: String,
    val systemInfo: SystemInfo
)
