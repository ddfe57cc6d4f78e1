/*
 * Builds a trade-book parent row by collecting nine views by id into public fields and holding one
 * item. setItem stores the item, sets bit 0x1, notifies observers and requests a rebind.
 * executeBindings then writes txtAction, txtQty, txtPrice and txtTime from the item through
 * ThemeUtils. The other views, including txtSymbolName, txtTradeStatus and verticalBar, are
 * exposed but not written by the pass. inflate builds the binding from row_parent_trade_book.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class RowParentTradeBookBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to a bindings index, and the constructor reads indices 1 to 9 in this
        // order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtSymbolName, 1);
        sViewsWithIds.put(R.id.verticalBar, 2);
        sViewsWithIds.put(R.id.txtScripExpire, 3);
        sViewsWithIds.put(R.id.txtSeries, 4);
        sViewsWithIds.put(R.id.txtTradeStatus, 5);
        sViewsWithIds.put(R.id.txtAction, 6);
        sViewsWithIds.put(R.id.txtQty, 7);
        sViewsWithIds.put(R.id.txtPrice, 8);
        sViewsWithIds.put(R.id.txtTime, 9);
    }
    public final TextView txtSymbolName;
    /**
     * verticalBar is a plain View rather than a TextView, so text calls on it need a cast.
     */
    public final View verticalBar;
    public final TextView txtScripExpire;
    public final TextView txtSeries;
    public final TextView txtTradeStatus;
    public final TextView txtAction;
    public final TextView txtQty;
    public final TextView txtPrice;
    public final TextView txtTime;
    /**
     * Set by setItem and returned by getItem; while it is null, each bound text is cleared.
     */
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;
    /**
     * Bit 0x1 is the item and 0x2 a full invalidation; the constructor replaces the -1 start
     * through invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public RowParentTradeBookBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots are allocated; indices 1 to 9 come from the id map, and slot 0 is not read by
        // the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public RowParentTradeBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.txtSymbolName = (TextView) bindings[1];
        this.verticalBar = (View) bindings[2];
        this.txtScripExpire = (TextView) bindings[3];
        this.txtSeries = (TextView) bindings[4];
        this.txtTradeStatus = (TextView) bindings[5];
        this.txtAction = (TextView) bindings[6];
        this.txtQty = (TextView) bindings[7];
        this.txtPrice = (TextView) bindings[8];
        this.txtTime = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 39 is recognised; any other id returns false, and a non-GroupData value fails
        // the cast.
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
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset under one lock, so a setter that runs while views are
            // being written sets a bit for the next pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AbstractExpandableDataProvider.Companion.GroupData item = this.mItem;
        // The same 0x3 mask guards all four views, so any change rewrites them together. Example:
        // setItem after a completed pass sets 0x1, and 0x1 & 0x3 is non-zero.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.txtAction, item != null ? ThemeUtils.getTradeAction(item) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.txtQty, item != null ? ThemeUtils.getFilledQuantity2(item) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // The price needs instrument data as well as the item; without it, txtPrice is cleared
            // and ThemeUtils is not called.
            TextViewBindingAdapter.setText(this.txtPrice, item != null ? (item.getInstrumentData() != null ? ThemeUtils.getTradeAveragePrice(item) : null) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // Null items clear the time text as well, so a row never shows values left from an
            // earlier item.
            TextViewBindingAdapter.setText(this.txtTime, item != null ? ThemeUtils.getExchangeTransactTime2(item) : null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone passes every 0x3 check, so invalidateAll rewrites all four texts.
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

    public static RowParentTradeBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_parent_trade_book, root, attachToRoot, null);
    }
}
