package com.solnonex.xts.data.models.message

/**
 * The messages of one segment.
 */
data class ExchangeMessageResponse(
    val messageList: List<MessageList>
)
