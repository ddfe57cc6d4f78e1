package com.solnonex.xts.data.models.auth

/**
 * One two-factor answer; qIndex is the question's index.
 */
data class Answers(
    val qIndex: Int,
    val answer: String
)
