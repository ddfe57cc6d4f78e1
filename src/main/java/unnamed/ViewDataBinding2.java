/*
 * An abstract ViewDataBinding exposing no views; the constructor only passes component, root and
 * field count on.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class ViewDataBinding2 extends ViewDataBinding {

    protected ViewDataBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
