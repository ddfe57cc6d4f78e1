/*
 * Declares the shape of a holdings parent-row binding: six text views fixed at construction, plus
 * the group data that a subclass's setGroupData records. getGroupData returns whatever was last
 * stored. inflate asks the data-binding runtime to build the concrete binding for
 * row_parent_holding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public abstract class RowParentHoldingBinding extends ViewDataBinding {
    public final TextView txtSymbolName;
    public final TextView txtLtp;
    public final TextView txtExchange;
    public final TextView txtQty;
    public final TextView txtPrice;
    public final TextView txtPricePercent;
    /**
     * Written only by a subclass's setGroupData and read back by getGroupData; it is null until
     * the first set.
     */
    protected AbstractExpandableDataProvider.Companion.GroupData mGroupData;

    /**
     * The text views arrive already resolved by the subclass; _localFieldCount is passed to
     * ViewDataBinding, and the subclass shown passes 0.
     */
    protected RowParentHoldingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtSymbolName, TextView txtLtp, TextView txtExchange, TextView txtQty, TextView txtPrice, TextView txtPricePercent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtSymbolName = txtSymbolName;
        this.txtLtp = txtLtp;
        this.txtExchange = txtExchange;
        this.txtQty = txtQty;
        this.txtPrice = txtPrice;
        this.txtPricePercent = txtPricePercent;
    }

    public abstract void setGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData);

    public AbstractExpandableDataProvider.Companion.GroupData getGroupData() {
        return mGroupData;
    }

    /**
     * The runtime picks the concrete subclass for row_parent_holding, so callers never construct
     * one directly.
     */
    public static RowParentHoldingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_parent_holding, root, attachToRoot, null);
    }
}
