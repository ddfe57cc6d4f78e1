package com.solnonex.xts.data.models.order

/**
 * Result of placing a bracket order; callers use only the envelope.
 */
class BracketOrderResponse
