package com.solnonex.xts.data.models.payment

/**
 * Result of a withdrawal request; callers use only the envelope.
 */
class PayoutResponse
