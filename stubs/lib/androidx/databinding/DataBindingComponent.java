// Stand-in for androidx.databinding (data-binding runtime): the component type handed to bindings; the app declares no instance binding adapters, so it has no members.
package androidx.databinding;

/**
 * Passed through DataBindingUtil to every binding the mappers create.
 */
public interface DataBindingComponent {
}
