/*
 * Abstract binding of the spread order book row: it holds the time and message text views and the
 * BroadcastMessageHolder shown in them, and leaves setViewModel to the subclass that does the
 * binding. inflate builds the row from its layout through the data binding runtime.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;

public abstract class ItemSpreadOrderBookBinding extends ViewDataBinding {
    public final TextView txtTime;
    public final TextView txtMessage;
    /**
     * Written only by the subclass's setViewModel; getViewModel just returns it.
     */
    protected BroadcastMessageHolder mViewModel;

    protected ItemSpreadOrderBookBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtTime, TextView txtMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTime = txtTime;
        this.txtMessage = txtMessage;
    }

    public abstract void setViewModel(BroadcastMessageHolder viewModel);

    public BroadcastMessageHolder getViewModel() {
        return mViewModel;
    }

    public static ItemSpreadOrderBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_spread_order_book, root, attachToRoot, null);
    }
}
