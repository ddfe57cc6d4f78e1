package unnamed

/**
 * A source of values of type R; ContractView adds its nested ContractActions.
 */
interface ViewStateSource<R>
