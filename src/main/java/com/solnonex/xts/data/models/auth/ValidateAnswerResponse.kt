package com.solnonex.xts.data.models.auth

/**
 * The session a completed login returns (answer, PIN or fingerprint login).
 */
data class ValidateAnswerResponse(
    val token: String,
    val userID: String,
    val accountID: String,
    val memberID: String,
    val displayName: String,
    val isTransactionPasswordReset: Boolean,
    val isPasswordReset: Boolean,
    val maxScripPerSession: Int,
    val participantCode: List<ParticipantCode>,
    val lastLoginTime: String,
    val isPOAEnabled: Boolean,
    val boid: String?,
    val showPasswordExpiryMessage: Boolean,
    val passwordExpiryRemainingDays: String
)
