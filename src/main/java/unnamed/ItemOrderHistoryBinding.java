/*
 * Abstract binding for an order-history row that holds final references to the row's blocks,
 * labels, text views, drag handle and vertical bars, together with an OrderViewModel. A concrete
 * subclass supplies the views through the constructor and implements setItemModel. getItemModel
 * returns whatever that setter stored in mViewModel.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public abstract class ItemOrderHistoryBinding extends ViewDataBinding {
    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final ConstraintLayout block3;
    public final ConstraintLayout container;
    /**
     * Held as a plain View, like verticalBar and verticalBarSeries, so only View methods are
     * available without a cast.
     */
    public final View dragHandle1;
    public final TextView lblAtTheRate;
    public final TextView lblPrice;
    public final TextView lblQuantity;
    public final TextView txtAt;
    public final TextView txtAtTheRate;
    public final TextView footerView;
    public final TextView headerView;
    public final TextView txtOrderType;
    public final TextView labelView;
    public final TextView subtitleView;
    public final TextView txtScripExpire;
    public final TextView titleView;
    public final TextView txtSymbolName;
    public final TextView txtTime;
    public final View verticalBar;
    public final View verticalBarSeries;
    /**
     * The field name differs from the setItemModel and getItemModel pair; because the getter reads
     * this field, the subclass setter must assign it.
     */
    protected OrderViewModel mViewModel;

    /**
     * Arguments are assigned to the same-named fields in order; with fourteen consecutive TextView
     * parameters, a swapped pair still compiles but binds the wrong view.
     */
    protected ItemOrderHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block1, ConstraintLayout block2, ConstraintLayout block3, ConstraintLayout container, View dragHandle1, TextView lblAtTheRate, TextView lblPrice, TextView lblQuantity, TextView txtAt, TextView txtAtTheRate, TextView footerView, TextView headerView, TextView txtOrderType, TextView labelView, TextView subtitleView, TextView txtScripExpire, TextView titleView, TextView txtSymbolName, TextView txtTime, View verticalBar, View verticalBarSeries) {
        super(_bindingComponent, _root, _localFieldCount);
        this.block1 = block1;
        this.block2 = block2;
        this.block3 = block3;
        this.container = container;
        this.dragHandle1 = dragHandle1;
        this.lblAtTheRate = lblAtTheRate;
        this.lblPrice = lblPrice;
        this.lblQuantity = lblQuantity;
        this.txtAt = txtAt;
        this.txtAtTheRate = txtAtTheRate;
        this.footerView = footerView;
        this.headerView = headerView;
        this.txtOrderType = txtOrderType;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.txtScripExpire = txtScripExpire;
        this.titleView = titleView;
        this.txtSymbolName = txtSymbolName;
        this.txtTime = txtTime;
        this.verticalBar = verticalBar;
        this.verticalBarSeries = verticalBarSeries;
    }

    public abstract void setItemModel(OrderViewModel itemModel);

    public OrderViewModel getItemModel() {
        return mViewModel;
    }

    public static ItemOrderHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // A null component uses the default binding component; this returns the binding created
        // for item_order_history, attached to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_order_history, root, attachToRoot, null);
    }
}
