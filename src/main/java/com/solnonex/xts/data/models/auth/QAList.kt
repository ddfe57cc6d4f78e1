package com.solnonex.xts.data.models.auth

/**
 * QIndex is an Int with the same name and type as in QAListAnswers.
 */
data class QAList(
    val QIndex: Int,
    val question : String
)
