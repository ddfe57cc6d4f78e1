package com.solnonex.xts.data.models.others

/**
 * Parameters the back-office page is opened with.
 */
data class BackOfficeReqParameter(
    val userID: String,
    val token: String,
    val type: String
)
