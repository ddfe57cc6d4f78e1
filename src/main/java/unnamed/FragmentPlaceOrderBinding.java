/*
 * Binds the place-order layout: ten views found by id are exposed as public final fields, and a
 * PlaceOrderViewModel can be stored in mViewModel. mapBindings fills an 11-slot array whose slots
 * 1 to 10 come from the id table, and the constructor casts each slot into its field. setVariable
 * accepts id 74 only, and setViewModel marks bit 0x1 and asks for a rebind. executeBindings just
 * clears mDirtyFlags, so no view values are set from the model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.ebanx.swipebtn.SwipeButton;
import com.solnonex.xts.ui.textView.IconTextView;

public class FragmentPlaceOrderBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a layout view id to its slot in the bindings array; the slot number here
        // must match the index the constructor reads for that view's field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSellPlaceOrder, 1);
        sViewsWithIds.put(R.id.buttonSell, 2);
        sViewsWithIds.put(R.id.iconSell, 3);
        sViewsWithIds.put(R.id.txtValueSell, 4);
        sViewsWithIds.put(R.id.spinnerOrderType, 5);
        sViewsWithIds.put(R.id.spinnerProductCode, 6);
        sViewsWithIds.put(R.id.txtQuantity, 7);
        sViewsWithIds.put(R.id.txtPrice, 8);
        sViewsWithIds.put(R.id.txtTriggerPrice, 9);
        sViewsWithIds.put(R.id.btnPlaceOrder, 10);
    }
    public final ConstraintLayout btnSellPlaceOrder;
    public final TextView buttonSell;
    public final IconTextView iconSell;
    public final TextView txtValueSell;
    public final Spinner spinnerOrderType;
    public final Spinner spinnerProductCode;
    public final EditText txtQuantity;
    public final EditText txtPrice;
    public final EditText txtTriggerPrice;
    public final SwipeButton btnPlaceOrder;
    protected PlaceOrderViewModel mViewModel;
    public long mDirtyFlags = -1L;

    public FragmentPlaceOrderBinding(DataBindingComponent bindingComponent, View root) {
        // The count 11 covers slot 0, which the constructor does not read, plus the ten table
        // slots 1 to 10; it must grow if a view is added to the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public FragmentPlaceOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view's type in the layout, or construction throws
        // ClassCastException; the fields are final, so they are set only here.
        this.btnSellPlaceOrder = (ConstraintLayout) bindings[1];
        this.buttonSell = (TextView) bindings[2];
        this.iconSell = (IconTextView) bindings[3];
        this.txtValueSell = (TextView) bindings[4];
        this.spinnerOrderType = (Spinner) bindings[5];
        this.spinnerProductCode = (Spinner) bindings[6];
        this.txtQuantity = (EditText) bindings[7];
        this.txtPrice = (EditText) bindings[8];
        this.txtTriggerPrice = (EditText) bindings[9];
        this.btnPlaceOrder = (SwipeButton) bindings[10];
        setRootTag(root);
        // invalidateAll runs last, after every field is assigned, and sets mDirtyFlags to 0x2 so a
        // first binding pass is pending.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (74 == variableId) {
            setViewModel((PlaceOrderViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(PlaceOrderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    public PlaceOrderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings, and becomes true again
            // after each setViewModel or invalidateAll.
            return mDirtyFlags != 0L;
        }
    }
}
