/*
 * Builds an order/trade-book parent row by collecting six views by id into public fields and
 * holding one item. setItem stores the item, sets bit 0x1, notifies observers and requests a
 * rebind. executeBindings writes nothing into the views and only resets the flags, so the item is
 * available through getItem. inflate creates the binding from row_parent_order_trade_book.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class RowParentOrderTradeBookBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to a bindings index, and the constructor reads the same indices 1 to
        // 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtSymbolName, 1);
        sViewsWithIds.put(R.id.verticalBar, 2);
        sViewsWithIds.put(R.id.txtScripExpire, 3);
        sViewsWithIds.put(R.id.txtSeries, 4);
        sViewsWithIds.put(R.id.txtOrderType, 5);
        sViewsWithIds.put(R.id.txtOrderStatus, 6);
    }
    public final TextView txtSymbolName;
    /**
     * verticalBar is typed as a plain View, so only View methods can be called on it without a
     * cast.
     */
    public final View verticalBar;
    public final TextView txtScripExpire;
    public final TextView txtSeries;
    public final TextView txtOrderType;
    public final TextView txtOrderStatus;
    /**
     * Stored by setItem and returned by getItem; it is null until an item is set.
     */
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;
    public long mDirtyFlags = -1L;

    public RowParentOrderTradeBookBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots are allocated; indices 1 to 6 come from the id map, and index 0 is not read
        // by the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public RowParentOrderTradeBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.txtSymbolName = (TextView) bindings[1];
        this.verticalBar = (View) bindings[2];
        this.txtScripExpire = (TextView) bindings[3];
        this.txtSeries = (TextView) bindings[4];
        this.txtOrderType = (TextView) bindings[5];
        this.txtOrderStatus = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 39 is recognised; any other id returns false and leaves the item unchanged.
        if (39 == variableId) {
            setItem((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        return false;
    }

    public void setItem(AbstractExpandableDataProvider.Companion.GroupData item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    public AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags is the whole pass, so hasPendingBindings turns false after it.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This marks a full rebind; setItem later adds 0x1 on top.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public static RowParentOrderTradeBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_parent_order_trade_book, root, attachToRoot, null);
    }
}
