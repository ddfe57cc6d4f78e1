/*
 * Declares a view-state source contract for state type R, with a nested actions interface that is
 * also a ScopedContainer.
 */
package unnamed

interface ContractView<R> : ViewStateSource<R> {
    interface ContractActions<R> : ScopedContainer
}
