/*
 * Pairs an answer with QIndex; unlike QAList, no qIndex alias exists.
 */
package com.solnonex.xts.data.models.auth

data class QAListAnswers(
    val QIndex: Int,
    val answer : String
)
