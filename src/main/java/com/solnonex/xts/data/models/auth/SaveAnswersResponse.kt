package com.solnonex.xts.data.models.auth

/**
 * Result of saving the answers; callers use only the envelope.
 */
class SaveAnswersResponse
