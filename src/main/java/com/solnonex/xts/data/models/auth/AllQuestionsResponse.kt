package com.solnonex.xts.data.models.auth

/**
 * The questions a new user picks from.
 */
data class AllQuestionsResponse(
    val qAList: List<QAListQuestion>
)
