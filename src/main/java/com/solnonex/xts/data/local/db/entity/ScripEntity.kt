package com.solnonex.xts.data.local.db.entity

/**
 * A scrip row of a watchlist group; the class lives in the tree as ScripInfo.
 */
typealias ScripEntity = unnamed.ScripInfo
