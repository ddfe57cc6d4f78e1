package com.solnonex.xts.data.models.auth

/**
 * Body of the save-answers request: the picked questions with their answers.
 */
data class SaveAnswersMember(
    val userID: String,
    val qaList: List<QAListAnswers>,
    val source: String
)
