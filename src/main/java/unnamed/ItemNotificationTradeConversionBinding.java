/*
 * Abstract binding for a trade-conversion notification row, with time, date and description views
 * and a TradeRowData item; the Impl subclass resolves the views and implements the setter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public abstract class ItemNotificationTradeConversionBinding extends ViewDataBinding {
    public final TextView txtTime;
    public final TextView txtDate;
    public final TextView textDescription;
    /**
     * Read by getItemViewModel; the subclass setter writes it before requesting a rebind.
     */
    protected TradeRowData mItemViewModel;

    protected ItemNotificationTradeConversionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtTime, TextView txtDate, TextView textDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTime = txtTime;
        this.txtDate = txtDate;
        this.textDescription = textDescription;
    }

    public abstract void setItemViewModel(TradeRowData itemViewModel);

    public TradeRowData getItemViewModel() {
        return mItemViewModel;
    }

    public static ItemNotificationTradeConversionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // A null component means the default binding component is used to inflate
        // item_notification_trade_conversion.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_notification_trade_conversion, root, attachToRoot, null);
    }
}
