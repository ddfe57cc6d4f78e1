/*
 * Declares the data-binding class for the empty_view layout, which holds three BindingContract
 * variables. Each setter is left to a subclass, and each getter returns the field that setter
 * stores. inflate builds the concrete binding through the library's internal inflation for that
 * layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public abstract class EmptyViewBinding extends ViewDataBinding {
    protected BindingContract<?> mViewModel;
    protected BindingContract<?> mBindable;
    protected BindingContract<?> mBindingContract;

    /**
     * The binding implementation passes 0 here, so it tracks no observable fields.
     */
    protected EmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(BindingContract<?> viewModel);

    public BindingContract<?> getViewModel() {
        return mViewModel;
    }

    public abstract void setBindable(BindingContract<?> bindable);

    public BindingContract<?> getBindable() {
        return mBindable;
    }

    public abstract void setBindingContract(BindingContract<?> bindingContract);

    public BindingContract<?> getBindingContract() {
        return mBindingContract;
    }

    public static EmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the binding attached to the inflated root, which is added to root only when
        // attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.empty_view, root, attachToRoot, null);
    }
}
