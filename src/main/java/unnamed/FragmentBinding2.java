/*
 * Abstract data-binding base without views; FragmentAboutUsBinding extends it, and the constructor
 * only forwards to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBinding2 extends ViewDataBinding {

    protected FragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
