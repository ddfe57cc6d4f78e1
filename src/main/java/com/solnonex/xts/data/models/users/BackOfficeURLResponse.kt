package com.solnonex.xts.data.models.users

/**
 * The back-office address; with single sign-on the app appends the user's parameters.
 */
data class BackOfficeURLResponse(
    val backOfficeURL: String,
    val isSingalSignOn: Boolean
)
