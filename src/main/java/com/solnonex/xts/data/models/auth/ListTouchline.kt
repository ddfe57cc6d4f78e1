package com.solnonex.xts.data.models.auth

/**
 * The session's touchline subscription list, as SessionData carries it; no code reads its contents.
 */
class ListTouchline
