package unnamed

/**
 * Adds no members of its own to hy4.
 */
interface ky4 : hy4
