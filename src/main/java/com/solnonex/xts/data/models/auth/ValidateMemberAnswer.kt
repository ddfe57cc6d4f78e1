package com.solnonex.xts.data.models.auth

/**
 * Body of the validate-answer request: the answers to the questions asked after the password.
 */
data class ValidateMemberAnswer(
    val userID: String,
    val answers: List<QAListAnswers>,
    val source: String
)
