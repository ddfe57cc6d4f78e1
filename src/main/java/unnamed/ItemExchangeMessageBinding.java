/*
 * Declares the binding type for the item_exchange_message layout. It holds one
 * BroadcastMessageHolder view model, which subclasses store in mViewModel through setViewModel and
 * which getViewModel reads back.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public abstract class ItemExchangeMessageBinding extends ViewDataBinding {
    protected BroadcastMessageHolder mViewModel;

    protected ItemExchangeMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(BroadcastMessageHolder viewModel);

    public BroadcastMessageHolder getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates through the data binding library with no binding component; the library decides
     * which concrete instance it returns.
     */
    public static ItemExchangeMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_exchange_message, root, attachToRoot, null);
    }
}
