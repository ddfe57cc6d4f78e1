package com.solnonex.xts.data.models.auth

/**
 * Result of a password change; callers use only the envelope.
 */
class ChangePasswordResponse
