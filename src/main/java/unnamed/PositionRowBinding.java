/*
 * Binds the row_parent_portfolio layout. It holds six text views for symbol, quantity, LTP,
 * average price, MTM and product type, plus the GroupData item they show. A subclass implements
 * setItem. getItem returns the stored item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public abstract class PositionRowBinding extends ViewDataBinding {
    public final TextView txtSymbolName;
    public final TextView txtQty;
    public final TextView txtLtp;
    public final TextView txtAvgPrice;
    public final TextView txtMtm;
    public final TextView txtProductType;
    /**
     * Null until a subclass's setItem stores an item.
     */
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;

    protected PositionRowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtSymbolName, TextView txtQty, TextView txtLtp, TextView txtAvgPrice, TextView txtMtm, TextView txtProductType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtSymbolName = txtSymbolName;
        this.txtQty = txtQty;
        this.txtLtp = txtLtp;
        this.txtAvgPrice = txtAvgPrice;
        this.txtMtm = txtMtm;
        this.txtProductType = txtProductType;
    }

    public abstract void setItem(AbstractExpandableDataProvider.Companion.GroupData item);

    public AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return mItem;
    }

    /**
     * Passes no binding component. When attachToRoot is true, the inflated row is added to root,
     * and root must then be non-null.
     */
    public static PositionRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_parent_portfolio, root, attachToRoot, null);
    }
}
