/*
 * Binds one child position row (row_child_sub_position) whose edit, sell, buy and convert actions
 * are shown as icons with labels, for a GroupData item and a PositionViewModel. The constructor
 * passes its first three arguments to ViewDataBinding and stores each view. setItem and
 * setViewModel are left to subclasses, while the getters return the protected fields that only
 * subclasses can fill. inflate is the way in from an inflater.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public abstract class ChildPositionRowBinding extends ViewDataBinding {
    public final ConstraintLayout tradeBlockIcEdit;
    public final ConstraintLayout blockIcSell;
    public final ImageView icSell;
    public final TextView lblSell;
    public final ImageView icBuy;
    public final TextView lblBuy;
    public final ConstraintLayout blockIcConvert;
    public final ImageView icConvert;
    public final TextView lblConvert;
    /**
     * getItem returns whatever a subclass stored here, or null when none has been stored.
     */
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;
    /**
     * getViewModel returns this field as it stands, so it is null until a subclass sets it.
     */
    protected PositionViewModel mViewModel;

    protected ChildPositionRowBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout tradeBlockIcEdit, ConstraintLayout blockIcSell, ImageView icSell, TextView lblSell, ImageView icBuy, TextView lblBuy, ConstraintLayout blockIcConvert, ImageView icConvert, TextView lblConvert) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tradeBlockIcEdit = tradeBlockIcEdit;
        this.blockIcSell = blockIcSell;
        this.icSell = icSell;
        this.lblSell = lblSell;
        this.icBuy = icBuy;
        this.lblBuy = lblBuy;
        this.blockIcConvert = blockIcConvert;
        this.icConvert = icConvert;
        this.lblConvert = lblConvert;
    }

    public abstract void setItem(AbstractExpandableDataProvider.Companion.GroupData item);

    public AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return mItem;
    }

    public abstract void setViewModel(PositionViewModel viewModel);

    public PositionViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true the row is added to root at once; a RecyclerView adapter must pass
     * false, because the list attaches its rows itself. The null argument means no
     * DataBindingComponent is used.
     */
    public static ChildPositionRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_child_sub_position, root, attachToRoot, null);
    }
}
