package com.solnonex.xts.data.models.order

/**
 * Result of placing a cover order; callers use only the envelope.
 */
class PlaceCoverOrderReponse
