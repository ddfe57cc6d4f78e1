package com.solnonex.xts.data.models.auth

/**
 * Result of a forgot-password, forgot-PIN or unblock request; callers use only the envelope.
 */
class ForgotPasswordResponse
