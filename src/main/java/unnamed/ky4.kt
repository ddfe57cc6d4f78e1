package unnamed

import kotlin.jvm.internal.markers.KMappedMarker

/**
 * Adds no members of its own to KMappedMarker.
 */
interface ky4 : KMappedMarker
