package com.solnonex.xts.data.models.subscription

/**
 * Result of a subscription; callers only log it.
 */
class SubscribeResult
