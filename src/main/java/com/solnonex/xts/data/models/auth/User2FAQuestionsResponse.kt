package com.solnonex.xts.data.models.auth

/**
 * The user's two-factor questions.
 */
data class User2FAQuestionsResponse(
    val qaList: List<QAList>
)
