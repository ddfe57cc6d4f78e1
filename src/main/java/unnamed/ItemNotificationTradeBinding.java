/*
 * Abstract binding for a trade-notification row that holds final references to the row's
 * containers, labels and value text views, keeps the row's TradeRowData, and inflates its layout.
 * The concrete subclass resolves the views and passes them through the constructor in its fixed
 * parameter order. It also implements setItemViewModel, while callers read the views directly or
 * read the model through the getter.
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

public abstract class ItemNotificationTradeBinding extends ViewDataBinding {
    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final ConstraintLayout blockOrderQty;
    public final ConstraintLayout blockOrderSide;
    public final ConstraintLayout blockTradedQty;
    public final ConstraintLayout blockValidity;
    public final CardView cardView;
    public final ConstraintLayout layout;
    public final TextView lblOrderQty;
    public final TextView lblOrderSide;
    public final TextView lblOrderType;
    public final TextView lblSymbol;
    public final TextView lblTradedQty;
    public final TextView lblValidity;
    /**
     * Held as a plain View, unlike the other lbl fields, so only View methods are reachable
     * without a cast.
     */
    public final View lblVerticalBar;
    public final ConstraintLayout row1;
    public final ConstraintLayout row2;
    public final ConstraintLayout row3;
    public final TextView txtAction;
    public final TextView txtDate;
    public final TextView txtOrderQty;
    public final TextView txtExecutionPrice;
    public final TextView txtExpiration;
    public final TextView txtItemTitle;
    public final TextView txtTime;
    public final TextView txtOrderType;
    public final TextView txtTradingSymbol;
    public final ConstraintLayout tradeRow;
    /**
     * Backing field read by getItemViewModel; it is protected and non-final so the subclass setter
     * can replace it.
     */
    protected TradeRowData model;

    /**
     * Each argument is stored into the field of the same name, so a subclass must pass the views
     * in exactly this order; because many parameters share the ConstraintLayout and TextView
     * types, a swapped pair still compiles but binds the wrong view.
     */
    protected ItemNotificationTradeBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block1, ConstraintLayout block2, ConstraintLayout blockOrderQty, ConstraintLayout blockOrderSide, ConstraintLayout blockTradedQty, ConstraintLayout blockValidity, CardView cardView, ConstraintLayout layout, TextView lblOrderQty, TextView lblOrderSide, TextView lblOrderType, TextView lblSymbol, TextView lblTradedQty, TextView lblValidity, View lblVerticalBar, ConstraintLayout row1, ConstraintLayout row2, ConstraintLayout row3, TextView txtAction, TextView txtDate, TextView txtOrderQty, TextView txtExecutionPrice, TextView txtExpiration, TextView txtItemTitle, TextView txtTime, TextView txtOrderType, TextView txtTradingSymbol, ConstraintLayout tradeRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.block1 = block1;
        this.block2 = block2;
        this.blockOrderQty = blockOrderQty;
        this.blockOrderSide = blockOrderSide;
        this.blockTradedQty = blockTradedQty;
        this.blockValidity = blockValidity;
        this.cardView = cardView;
        this.layout = layout;
        this.lblOrderQty = lblOrderQty;
        this.lblOrderSide = lblOrderSide;
        this.lblOrderType = lblOrderType;
        this.lblSymbol = lblSymbol;
        this.lblTradedQty = lblTradedQty;
        this.lblValidity = lblValidity;
        this.lblVerticalBar = lblVerticalBar;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.txtAction = txtAction;
        this.txtDate = txtDate;
        this.txtOrderQty = txtOrderQty;
        this.txtExecutionPrice = txtExecutionPrice;
        this.txtExpiration = txtExpiration;
        this.txtItemTitle = txtItemTitle;
        this.txtTime = txtTime;
        this.txtOrderType = txtOrderType;
        this.txtTradingSymbol = txtTradingSymbol;
        this.tradeRow = tradeRow;
    }

    /**
     * Subclasses implement this, and because the getter returns model, the implementation has to
     * store the argument there for getItemViewModel to reflect it.
     */
    public abstract void setItemViewModel(TradeRowData itemViewModel);

    public TradeRowData getItemViewModel() {
        return model;
    }

    public static ItemNotificationTradeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With a null component this inflates item_notification_trade through the default
        // component and returns the binding created for that layout, attached to root only when
        // attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_notification_trade, root, attachToRoot, null);
    }
}
