package unnamed

/**
 * Base of ContractView.ContractActions.
 */
interface ScopedContainer
