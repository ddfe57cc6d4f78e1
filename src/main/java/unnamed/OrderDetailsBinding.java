/*
 * Binds one trade row's six observable text fields to six TextViews in a card layout. Field
 * handlers and the model setter only OR bits into dirtyFlags under the instance lock, and the
 * setter also requests a rebind. executeBindings then snapshots and clears those bits. It
 * re-registers and re-reads only the fields whose own bit, the model bit 0x40 or the full-rebind
 * bit 0x80 is set, and writes those views. The slot numbers in onFieldChange, the dirty bits 1 to
 * 32 and the updateRegistration slots in executeBindings line up one to one.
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

public class OrderDetailsBinding extends ItemNotificationTradeBinding
{
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    // Bits 0x01-0x20: observed fields 0-5, 0x40: model, 0x80: full rebind.
    public long dirtyFlags;
    /**
     * Same view as slot 0 of the bindings array, kept so its tag can be cleared in the
     * constructor.
     */
    public final ConstraintLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        boolean handled = true;
        // 60 is the model variable id, the same one setItemViewModel sends; other ids return false so the
        // caller can try elsewhere.
        if (60 == variableId)
        {
            this.setItemViewModel((TradeRowData) variable);
        }
        else
        {
            handled = false;
        }
        return handled;
    }

    /**
     * Slot 4 handler. Bit 16 matches mask 208 in executeBindings, which refreshes the execution
     * price text. Only fieldId 0 marks the row dirty; any other id leaves the flags alone and
     * returns false, as in every handler here.
     */
    public final boolean onChangeOrderQty(ObservableField<String> observableField, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 handler. Bit 2 matches mask 194, so the action text is re-read and reset.
     */
    public final boolean onChangeOrderSide(ObservableField<String> observableField, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings()
    {
        Object object = this;
        synchronized (object)
        {
            // Any set bit counts as pending, including the full-rebind bit set by invalidateAll.
            if (this.dirtyFlags != 0)
            {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll()
    {
        Object object = this;
        synchronized (object)
        {
            // Assigns rather than ORs. 0x80 alone is enough because every field mask in
            // executeBindings contains it, so the next pass refreshes all six views.
            this.dirtyFlags = 128;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Routes by the slot number given to updateRegistration. An unknown slot returns false,
        // and slot 0 falls out of the switch to the symbol handler.
        switch (localFieldId)
        {
            default:
                return false;
            case 5:
                return this.onChangeOrderType((ObservableField<String>) object, fieldId);
            case 4:
                return this.onChangeOrderQty((ObservableField<String>) object, fieldId);
            case 3:
                return this.onChangeTime((ObservableField<String>) object, fieldId);
            case 2:
                return this.onChangeTradedQty((ObservableField<String>) object, fieldId);
            case 1:
                return this.onChangeOrderSide((ObservableField<String>) object, fieldId);
            case 0:
        }
        return this.onChangeSymbol((ObservableField<String>) object, fieldId);
    }

    /**
     * Slot 5 handler. Bit 32 matches mask 224, which refreshes the trading symbol text.
     */
    public final boolean onChangeOrderType(ObservableField<String> observableField, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 32;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 handler. Bit 4 matches mask 196, which refreshes the item title.
     */
    public final boolean onChangeTradedQty(ObservableField<String> observableField, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 handler, reached when case 0 falls out of the switch. Bit 1 matches mask 193, which
     * refreshes the order type text.
     */
    public final boolean onChangeSymbol(ObservableField<String> observableField, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 handler. Bit 8 matches mask 200, which refreshes the expiration text.
     */
    public final boolean onChangeTime(ObservableField<String> observableField, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings()
    {
        long dirty;
        // Copies and clears the bits under the lock, so a change that arrives while this pass runs
        // sets fresh bits that are kept for the next pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once. If it is null, every field below resolves to null, each slot is registered
        // with null, and the matching views get null text.
        TradeRowData rowData = this.model;
        // Initialised here because the mask 224 branch has no else to set it.
        String tradingSymbol = null;
        String orderType;
        String action;
        String itemTitle;
        String expiration;
        String executionPrice;
        // 255 covers all six field bits plus the model and full-rebind bits. When none is set,
        // every value stays null and no setter below runs.
        if ((dirty & 255) != 0) {
            // Each field mask is that field's own bit plus 0x40 and 0x80. Example: after
            // setItemViewModel, dirty is 0x40, so all six masks match and every field is re-read;
            // after onChangeTradedQty alone, dirty is 4 and only mask 196 matches.
            if ((dirty & 193) != 0) {
                ObservableField<String> field = rowData != null ? rowData.getOrderType() : null;
                // Moves listener slot 0 onto the current model's field, so later changes to it
                // arrive in onFieldChange as slot 0.
                this.updateRegistration(0, field);
                if (field != null) {
                    orderType = field.get();
                } else {
                    orderType = null;
                }
            } else {
                orderType = null;
            }
            if ((dirty & 194) != 0) {
                ObservableField<String> field = rowData != null ? rowData.getAction() : null;
                this.updateRegistration(1, field);
                if (field != null) {
                    action = field.get();
                } else {
                    action = null;
                }
            } else {
                action = null;
            }
            if ((dirty & 196) != 0) {
                ObservableField<String> field = rowData != null ? rowData.getItemTitle() : null;
                this.updateRegistration(2, field);
                if (field != null) {
                    itemTitle = field.get();
                } else {
                    itemTitle = null;
                }
            } else {
                itemTitle = null;
            }
            if ((dirty & 200) != 0) {
                ObservableField<String> field = rowData != null ? rowData.getExpiration() : null;
                this.updateRegistration(3, field);
                if (field != null) {
                    expiration = field.get();
                } else {
                    expiration = null;
                }
            } else {
                expiration = null;
            }
            if ((dirty & 208) != 0) {
                ObservableField<String> field = rowData != null ? rowData.getExecutionPrice() : null;
                this.updateRegistration(4, field);
                if (field != null) {
                    executionPrice = field.get();
                } else {
                    executionPrice = null;
                }
            } else {
                executionPrice = null;
            }
            if ((dirty & 224) != 0) {
                ObservableField<String> field = rowData != null ? rowData.getTradingSymbol() : null;
                this.updateRegistration(5, field);
                if (field != null) {
                    tradingSymbol = field.get();
                }
            }
        } else {
            tradingSymbol = null;
            orderType = null;
            action = null;
            expiration = null;
            executionPrice = null;
            itemTitle = null;
        }
        // Views are written under the same masks used to read their values, so only views whose
        // value was re-read are touched.
        if ((dirty & 196) != 0) {
            TextViewBindingAdapter.setText(this.txtItemTitle, itemTitle);
        }
        if ((dirty & 194) != 0) {
            TextViewBindingAdapter.setText(this.txtAction, action);
        }
        if ((dirty & 193) != 0) {
            TextViewBindingAdapter.setText(this.txtOrderType, orderType);
        }
        if ((dirty & 224) != 0) {
            TextViewBindingAdapter.setText(this.txtTradingSymbol, tradingSymbol);
        }
        if ((dirty & 208) != 0) {
            TextViewBindingAdapter.setText(this.txtExecutionPrice, executionPrice);
        }
        if ((dirty & 200) != 0) {
            TextViewBindingAdapter.setText(this.txtExpiration, expiration);
        }
    }

    static {
        // Maps the unbound layout ids to slots 7 to 27 of the 28-slot array. The super call in the
        // three-argument constructor reads those same indices, so both must change together.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.card_view, 7);
        viewsWithIds.put(R.id.layout, 8);
        viewsWithIds.put(R.id.txtTime, 9);
        viewsWithIds.put(R.id.lbl_vertical_bar, 10);
        viewsWithIds.put(R.id.txtDate, 11);
        viewsWithIds.put(R.id.row_1, 12);
        viewsWithIds.put(R.id.block_1, 13);
        viewsWithIds.put(R.id.lblSymbol, 14);
        viewsWithIds.put(R.id.block_2, 15);
        viewsWithIds.put(R.id.lblOrderType, 16);
        viewsWithIds.put(R.id.row_2, 17);
        viewsWithIds.put(R.id.block_Order_Qty, 18);
        viewsWithIds.put(R.id.lblOrderQty, 19);
        viewsWithIds.put(R.id.txtOrderQty, 20);
        viewsWithIds.put(R.id.block_traded_Qty, 21);
        viewsWithIds.put(R.id.lblTradedQty, 22);
        viewsWithIds.put(R.id.row_3, 23);
        viewsWithIds.put(R.id.block_Order_side, 24);
        viewsWithIds.put(R.id.lblOrderSide, 25);
        viewsWithIds.put(R.id.block_Validity, 26);
        viewsWithIds.put(R.id.lblValidity, 27);
        includes = null;
    }

    public OrderDetailsBinding(DataBindingComponent bindingComponent, View view)
    {
        // 28 is the highest slot, 27, plus one.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 28, includes, viewsWithIds));
    }

    public OrderDetailsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // Slot 0 is the root, and slots 1 to 6, which are absent from viewsWithIds, are six
        // TextViews passed to the parent.
        super(bindingComponent, view, 6, (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[18], (ConstraintLayout) bindings[24], (ConstraintLayout) bindings[21], (ConstraintLayout) bindings[26], (CardView) bindings[7], (ConstraintLayout) bindings[8], (TextView) bindings[19], (TextView) bindings[25], (TextView) bindings[16], (TextView) bindings[14], (TextView) bindings[22], (TextView) bindings[27], (View) bindings[10], (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[23], (TextView) bindings[1], (TextView) bindings[11], (TextView) bindings[20], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[4], (TextView) bindings[6], (ConstraintLayout) bindings[0]);
        // Overwritten by invalidateAll at the end of this constructor, which leaves 0x80 and
        // requests the first rebind.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Tags on the root and the six bound views are cleared after mapping, before setRootTag is
        // called.
        this.rootLayout.setTag(null);
        this.txtItemTitle.setTag(null);
        this.txtAction.setTag(null);
        this.txtOrderType.setTag(null);
        this.txtTradingSymbol.setTag(null);
        this.txtExecutionPrice.setTag(null);
        this.txtExpiration.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void setItemViewModel(TradeRowData tradeRowData)
    {
        // Stores the model before raising bit 0x40, so the pass requested below reads the new
        // model. notifyPropertyChanged(60) tells property observers that the model variable
        // changed.
        this.model = tradeRowData;
        synchronized (this)
        {
            this.dirtyFlags |= 0x40;
        }
        this.notifyPropertyChanged(60);
        super.requestRebind();
    }
}
