package com.solnonex.xts.data.models.group

/**
 * Result of a group symbol add or delete; callers use only the envelope.
 */
class GroupSymbolResponse
