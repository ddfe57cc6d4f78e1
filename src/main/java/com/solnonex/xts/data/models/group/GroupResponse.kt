package com.solnonex.xts.data.models.group

/**
 * Result of a group create or delete; callers use only the envelope.
 */
class GroupResponse
