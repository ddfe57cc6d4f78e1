package com.solnonex.xts.data.models.auth

/**
 * One of the questions a user picks answers for; equality is by ID and text, so a question can be
 * removed from a list by value.
 */
data class QAListQuestion(
    val questionId: Int,
    val questionText: String
)
