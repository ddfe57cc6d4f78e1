/*
 * Declares the views of the item_notification_order row and the OrderItemViewModel behind them:
 * nested constraint layouts, a card, a vertical bar, and two sets of text views for order details.
 * A subclass passes every view in through the protected constructor and implements
 * setItemViewModel; getItemViewModel returns the stored model, and inflate builds the concrete
 * binding from the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public abstract class ItemNotificationOrderBinding extends ViewDataBinding {
    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final ConstraintLayout blockOrderPrice;
    public final ConstraintLayout blockOrderQty;
    public final ConstraintLayout blockOrderSide;
    public final ConstraintLayout blockValidity;
    public final CardView cardView;
    public final ConstraintLayout layout;
    /**
     * The lbl-prefixed and txt-prefixed text views are separate views; this class only stores them
     * and sets no text.
     */
    public final TextView lblOrderPrice;
    public final TextView lblOrderQty;
    public final TextView lblOrderSide;
    public final TextView lblOrderType;
    public final TextView lblSymbol;
    public final TextView lblValidity;
    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    public final View lblVerticalBar;
    public final ConstraintLayout row1;
    public final ConstraintLayout row2;
    public final ConstraintLayout row3;
    public final TextView txtAction;
    public final TextView txtDate;
    public final TextView txtOrderPrice;
    public final TextView txtOrderQty;
    public final TextView txtDisplayName;
    public final TextView txtExpiration;
    public final TextView txtOrderType;
    public final TextView txtTime;
    public final TextView txtTradingSymbol;
    public final ConstraintLayout orderRow;
    /**
     * Named mViewModel but exposed through the item-view-model accessors; subclasses assign it,
     * and it is null until they do.
     */
    protected OrderItemViewModel mViewModel;

    /**
     * All twenty-eight views must be passed in exactly this order; a mismatch puts a view in the
     * wrong field.
     */
    protected ItemNotificationOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block1, ConstraintLayout block2, ConstraintLayout blockOrderPrice, ConstraintLayout blockOrderQty, ConstraintLayout blockOrderSide, ConstraintLayout blockValidity, CardView cardView, ConstraintLayout layout, TextView lblOrderPrice, TextView lblOrderQty, TextView lblOrderSide, TextView lblOrderType, TextView lblSymbol, TextView lblValidity, View lblVerticalBar, ConstraintLayout row1, ConstraintLayout row2, ConstraintLayout row3, TextView txtAction, TextView txtDate, TextView txtOrderPrice, TextView txtOrderQty, TextView txtDisplayName, TextView txtExpiration, TextView txtOrderType, TextView txtTime, TextView txtTradingSymbol, ConstraintLayout orderRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.block1 = block1;
        this.block2 = block2;
        this.blockOrderPrice = blockOrderPrice;
        this.blockOrderQty = blockOrderQty;
        this.blockOrderSide = blockOrderSide;
        this.blockValidity = blockValidity;
        this.cardView = cardView;
        this.layout = layout;
        this.lblOrderPrice = lblOrderPrice;
        this.lblOrderQty = lblOrderQty;
        this.lblOrderSide = lblOrderSide;
        this.lblOrderType = lblOrderType;
        this.lblSymbol = lblSymbol;
        this.lblValidity = lblValidity;
        this.lblVerticalBar = lblVerticalBar;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.txtAction = txtAction;
        this.txtDate = txtDate;
        this.txtOrderPrice = txtOrderPrice;
        this.txtOrderQty = txtOrderQty;
        this.txtDisplayName = txtDisplayName;
        this.txtExpiration = txtExpiration;
        this.txtOrderType = txtOrderType;
        this.txtTime = txtTime;
        this.txtTradingSymbol = txtTradingSymbol;
        this.orderRow = orderRow;
    }

    /**
     * Only the setter is abstract, so the concrete subclass decides how the model reaches the
     * views.
     */
    public abstract void setItemViewModel(OrderItemViewModel itemViewModel);

    public OrderItemViewModel getItemViewModel() {
        return mViewModel;
    }

    /**
     * Passes no binding component; when attachToRoot is true the row is added to root, as in
     * LayoutInflater.inflate.
     */
    public static ItemNotificationOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_notification_order, root, attachToRoot, null);
    }
}
