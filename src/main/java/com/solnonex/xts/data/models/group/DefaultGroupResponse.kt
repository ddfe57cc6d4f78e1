package com.solnonex.xts.data.models.group

/**
 * Result of marking a default group; callers use only the envelope.
 */
class DefaultGroupResponse
