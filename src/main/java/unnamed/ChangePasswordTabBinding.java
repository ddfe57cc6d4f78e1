/*
 * Binding for the change-password tab; it names no views and only forwards its constructor
 * arguments upward.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class ChangePasswordTabBinding extends ViewDataBinding {

    protected ChangePasswordTabBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
