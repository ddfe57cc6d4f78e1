package com.solnonex.xts.data.models.subscription

/**
 * Result of ending a subscription; callers only log it.
 */
class UnSubscribeResponse
