/*
 * Carries only a user ID, as a single immutable field.
 */
package com.solnonex.xts.data.models.auth

data class SessionGuestQuery(
    val userID: String
)
