/*
 * Pairs a userID with a source; data-class equality compares both strings.
 */
package com.solnonex.xts.data.models.auth

data class Logout(
    val userID: String,
    val source : String
)
