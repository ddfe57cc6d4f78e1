/*
 * Builds a position parent row by collecting seven views by id, six text views and one image view,
 * into public fields. It holds one item. setItem stores the item, sets bit 0x1, notifies observers
 * and requests a rebind. executeBindings then writes the quantity, price, average price, product
 * type and mtm text through ThemeUtils and colours txtMtm from the same item. txtSymbolName and
 * iconAddMore are exposed to callers but not written by the binding pass. inflate builds the
 * binding from row_parent_position.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class RowParentPositionBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to a bindings index, and the constructor reads indices 1 to 7 in this
        // order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtSymbolName, 1);
        sViewsWithIds.put(R.id.iconAddMore, 2);
        sViewsWithIds.put(R.id.txtQty, 3);
        sViewsWithIds.put(R.id.txtLtp, 4);
        sViewsWithIds.put(R.id.txtAvgPrice, 5);
        sViewsWithIds.put(R.id.txtMtm, 6);
        sViewsWithIds.put(R.id.txtProductType, 7);
    }
    public final TextView txtSymbolName;
    /**
     * This is the one non-text view; it is exposed to callers, for example to attach a click
     * listener, and no binding pass touches it.
     */
    public final ImageView iconAddMore;
    public final TextView txtQty;
    public final TextView txtLtp;
    public final TextView txtAvgPrice;
    public final TextView txtMtm;
    public final TextView txtProductType;
    /**
     * Stored by setItem and returned by getItem; it is null until set, which makes every bound
     * text empty.
     */
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;
    /**
     * Bit 0x1 is the item and 0x2 a full invalidation; the -1 start is replaced in the
     * constructor.
     */
    public long mDirtyFlags = -1L;

    public RowParentPositionBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots are allocated; indices 1 to 7 are filled from the id map, and slot 0 is not
        // read here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public RowParentPositionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.txtSymbolName = (TextView) bindings[1];
        this.iconAddMore = (ImageView) bindings[2];
        this.txtQty = (TextView) bindings[3];
        this.txtLtp = (TextView) bindings[4];
        this.txtAvgPrice = (TextView) bindings[5];
        this.txtMtm = (TextView) bindings[6];
        this.txtProductType = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 39 is accepted; other ids return false and leave the item alone.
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
            // The flags are copied and reset in one locked step, so a setter that runs during the
            // pass sets a bit that triggers the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AbstractExpandableDataProvider.Companion.GroupData item = this.mItem;
        // Every block uses the same 0x3 mask, so either a new item or a full invalidation rewrites
        // all five views together. Example: 0x1 & 0x3 = 0x1, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0L) {
            // A null item clears the text rather than calling ThemeUtils.
            TextViewBindingAdapter.setText(this.txtQty, item != null ? ThemeUtils.getPositionQuantity(item) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.txtLtp, item != null ? ThemeUtils.getPositionLtp(item) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.txtAvgPrice, item != null ? ThemeUtils.getPositionAveragePrice(item) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.txtProductType, item != null ? ThemeUtils.getPositionProductType(item) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.txtMtm, item != null ? ThemeUtils.getPositionMtm(item) : null);
            // The colour changes only when an item is present; with a null item, txtMtm is cleared
            // but keeps its last colour.
            if (item != null) {
                this.txtMtm.setTextColor(ThemeUtils.getPositionMtmColor(item));
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 on its own passes the 0x3 checks, so invalidateAll forces a full rewrite
            // even with the same item.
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

    public static RowParentPositionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_parent_position, root, attachToRoot, null);
    }
}
