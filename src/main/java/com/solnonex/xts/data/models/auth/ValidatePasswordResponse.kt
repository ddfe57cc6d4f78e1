package com.solnonex.xts.data.models.auth

/**
 * authenticationType 2 asks for the two-factor answers to the questions in qaList; 1 means the login
 * is complete.
 */
data class ValidatePasswordResponse(
    val authenticationType: Int,
    val qaList: List<QAList>
)
