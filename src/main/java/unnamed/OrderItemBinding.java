/*
 * Binds an order-notification list item to an OrderItemViewModel through Android data binding. The
 * binding watches five ObservableField<String> values of the view model, one per registration slot
 * 0 to 4. A field change, a new view model, or invalidateAll ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings snapshots and clears the flags under the instance lock,
 * re-reads only the fields whose masks match, and writes them into five TextViews. The fieldId
 * cases in onFieldChange must stay aligned with the slot numbers in executeBindings, and each
 * dirty bit with the masks that test it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.arhamshare.xts.R;

public class OrderItemBinding extends ItemNotificationOrderBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views with no binding expression to slots 6 to 27; slots 0 to 5 hold
     * the root and the five bound text views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 6);
        sViewsWithIds.put(R.id.layout, 7);
        sViewsWithIds.put(R.id.txtTime, 8);
        sViewsWithIds.put(R.id.lbl_vertical_bar, 9);
        sViewsWithIds.put(R.id.txtDate, 10);
        sViewsWithIds.put(R.id.row_1, 11);
        sViewsWithIds.put(R.id.block_1, 12);
        sViewsWithIds.put(R.id.lblSymbol, 13);
        sViewsWithIds.put(R.id.block_2, 14);
        sViewsWithIds.put(R.id.lblOrderType, 15);
        sViewsWithIds.put(R.id.row_2, 16);
        sViewsWithIds.put(R.id.block_Order_Qty, 17);
        sViewsWithIds.put(R.id.lblOrderQty, 18);
        sViewsWithIds.put(R.id.txtOrderQty, 19);
        sViewsWithIds.put(R.id.block_orderPrice, 20);
        sViewsWithIds.put(R.id.lblOrderPrice, 21);
        sViewsWithIds.put(R.id.txtOrderPrice, 22);
        sViewsWithIds.put(R.id.row_3, 23);
        sViewsWithIds.put(R.id.block_Order_side, 24);
        sViewsWithIds.put(R.id.lblOrderSide, 25);
        sViewsWithIds.put(R.id.block_Validity, 26);
        sViewsWithIds.put(R.id.lblValidity, 27);
    }
    // views
    public final ConstraintLayout rootLayout;
    // dirty flag
    public long mDirtyFlags = -1;

    public OrderItemBinding(DataBindingComponent bindingComponent, View root) {
        // 28 is the size of the bindings array, covering slots 0 through 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public OrderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observable fields registered in executeBindings. The arguments follow
        // the superclass constructor's parameter order rather than slot order, so each cast must
        // match the type of that parameter.
        super(bindingComponent, root, 5
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[20]
                , (ConstraintLayout) bindings[17]
                , (ConstraintLayout) bindings[24]
                , (ConstraintLayout) bindings[26]
                , (CardView) bindings[6]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[21]
                , (TextView) bindings[18]
                , (TextView) bindings[25]
                , (TextView) bindings[15]
                , (TextView) bindings[13]
                , (TextView) bindings[27]
                , (View) bindings[9]
                , (ConstraintLayout) bindings[11]
                , (ConstraintLayout) bindings[16]
                , (ConstraintLayout) bindings[23]
                , (TextView) bindings[1]
                , (TextView) bindings[10]
                , (TextView) bindings[22]
                , (TextView) bindings[19]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[0]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags that mapBindings used to find the bound views, so they no longer carry
        // binding markers.
        this.txtDisplayName.setTag(null);
        this.txtAction.setTag(null);
        this.txtOrderType.setTag(null);
        this.txtTradingSymbol.setTag(null);
        this.txtExpiration.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with the full-rebind bit alone and schedules the first
        // bind.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags start at -1, so this is true even before invalidateAll runs; only
            // executeBindings resets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is the full-rebind bit, and every mask in executeBindings includes it, so all
            // five texts are recomputed on the next pass.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int fieldId, Object object, int fieldIdentifier) {
        // fieldId is the registration slot: 0 is the order type, 1 the action, 2 the display name,
        // 3 the expiration and 4 the trading symbol; any other id reports no change.
        switch (fieldId) {
            case 0 :
                return onChangeSymbol((ObservableField<String>) object, fieldIdentifier);
            case 1 :
                return onChangeOrderQty((ObservableField<String>) object, fieldIdentifier);
            case 2 :
                return onChangeOrderPrice((ObservableField<String>) object, fieldIdentifier);
            case 3 :
                return onChangeOrderSide((ObservableField<String>) object, fieldIdentifier);
            case 4 :
                return onChangeValidity((ObservableField<String>) object, fieldIdentifier);
        }
        return false;
    }
    public final boolean onChangeSymbol(ObservableField<String> symbol, int fieldIdentifier) {
        switch (fieldIdentifier) {
            // Only fieldIdentifier 0, a whole-value change of the field, sets slot 0's bit 0x1,
            // which mask 0x61 picks up; other identifiers return false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeOrderQty(ObservableField<String> orderQty, int fieldIdentifier) {
        switch (fieldIdentifier) {
            // Sets slot 1's bit 0x2, which only mask 0x62 tests, so only txtAction is refreshed.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeOrderPrice(ObservableField<String> orderPrice, int fieldIdentifier) {
        switch (fieldIdentifier) {
            // Sets slot 2's bit 0x4, which only mask 0x64 tests, so only txtDisplayName is
            // refreshed.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeOrderSide(ObservableField<String> orderSide, int fieldIdentifier) {
        switch (fieldIdentifier) {
            // Sets slot 3's bit 0x8, which only mask 0x68 tests, so only txtExpiration is
            // refreshed.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeValidity(ObservableField<String> validity, int fieldIdentifier) {
        switch (fieldIdentifier) {
            // Sets slot 4's bit 0x10, which only mask 0x70 tests, so only txtTradingSymbol is
            // refreshed.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void setItemViewModel( OrderItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is in every field mask, so a new model makes all five fields re-read, and
            // updateRegistration moves the listeners off the old model's fields.
            mDirtyFlags |= 0x20L;
        }
        // 60 is the same variable id that setVariable accepts.
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a field change arriving during the view
            // updates sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderItemViewModel viewModel = mViewModel;
        // field value
        java.lang.String orderTypeGet = null;
        java.lang.String actionGet = null;
        java.lang.String displayNameGet = null;
        java.lang.String expirationGet = null;
        java.lang.String tradingSymbolGet = null;

        // 0x7f covers all seven bits. Example: a change in slot 3 gives 0x8; of the masks 0x61,
        // 0x62, 0x64, 0x68 and 0x70 only 0x68 shares a bit with it, so only the expiration is
        // re-read. A new view model gives 0x20, which every mask contains.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.orderType
                ObservableField<String> viewModelOrderType = (viewModel != null) ? viewModel.getOrderType() : null;
                updateRegistration(0, viewModelOrderType);
                orderTypeGet = (viewModelOrderType != null) ? viewModelOrderType.get() : null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read viewModel.action
                ObservableField<String> viewModelAction = (viewModel != null) ? viewModel.getAction() : null;
                updateRegistration(1, viewModelAction);
                actionGet = (viewModelAction != null) ? viewModelAction.get() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.displayName
                ObservableField<String> viewModelDisplayName = (viewModel != null) ? viewModel.getDisplayName() : null;
                updateRegistration(2, viewModelDisplayName);
                displayNameGet = (viewModelDisplayName != null) ? viewModelDisplayName.get() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // read viewModel.expiration
                ObservableField<String> viewModelExpiration = (viewModel != null) ? viewModel.getExpiration() : null;
                updateRegistration(3, viewModelExpiration);
                expirationGet = (viewModelExpiration != null) ? viewModelExpiration.get() : null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // read viewModel.tradingSymbol
                ObservableField<String> viewModelTradingSymbol = (viewModel != null) ? viewModel.getTradingSymbol() : null;
                updateRegistration(4, viewModelTradingSymbol);
                tradingSymbolGet = (viewModelTradingSymbol != null) ? viewModelTradingSymbol.get() : null;
            }
        }
        // Each setText tests the same mask as its read above, so a text is written only when its
        // value was recomputed, and an unchanged field keeps its current text.
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.txtDisplayName, displayNameGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.txtAction, actionGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.txtOrderType, orderTypeGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.txtTradingSymbol, tradingSymbolGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.txtExpiration, expirationGet);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this binding has no such
        // variable.
        if (60 == variableId) {
            setItemViewModel((OrderItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
