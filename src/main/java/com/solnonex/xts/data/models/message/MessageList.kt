package com.solnonex.xts.data.models.message

/**
 * One exchange broadcast message.
 */
data class MessageList(
    val messageCode: Int,
    val messageVersion: Int,
    val applicationType: Int,
    val tokenID: Long,
    val exchangeSegment: Int,
    val sequenceId: Double,
    val exchangeTimeStamp: String?,
    val broadcastMessage: String?
)
