package com.solnonex.xts.data.models.auth

/**
 * Body of the two-factor answer update.
 */
data class User2FAAnswers(
    val userID: String,
    val clientID: String,
    val answers: List<Answers>,
    val source: String
)
