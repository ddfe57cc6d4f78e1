package unnamed

/**
 * Base of ChangeTwoFaAnsState.
 */
open class TwoFaStateBase
