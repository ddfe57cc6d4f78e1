package com.solnonex.xts.data.models.auth

/**
 * Result of the two-factor answer update; callers use only the envelope.
 */
class User2FAAnswersResponse
