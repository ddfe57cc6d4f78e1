/*
 * Pairs a participantCode with an exchangeSegment; both are free-form strings.
 */
package com.solnonex.xts.data.models.auth

data class ParticipantCode(
    val participantCode: String,
    val exchangeSegment: String
)
