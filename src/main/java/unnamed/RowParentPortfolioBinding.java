/*
 * Builds a portfolio parent row that reuses the position-row binding as its parent. The
 * constructor takes six text views from the id map and passes them to the parent. setItem stores
 * the row item and marks it dirty. On each pass, executeBindings fills txtQty, txtLtp,
 * txtAvgPrice, txtProductType and txtMtm from the item through ThemeUtils and colours txtMtm.
 * txtSymbolName is collected but not written here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class RowParentPortfolioBinding extends PositionRowBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its bindings index; slots 1 to 6 go to the parent constructor in
        // that order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtSymbolName, 1);
        sViewsWithIds.put(R.id.txtQty, 2);
        sViewsWithIds.put(R.id.txtLtp, 3);
        sViewsWithIds.put(R.id.txtAvgPrice, 4);
        sViewsWithIds.put(R.id.txtMtm, 5);
        sViewsWithIds.put(R.id.txtProductType, 6);
    }
    /**
     * Bit 0x1 is the item and 0x2 a full invalidation; -1 lasts only until the constructor runs.
     */
    public long mDirtyFlags = -1L;

    public RowParentPortfolioBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public RowParentPortfolioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 39 is accepted, and the value must be GroupData or the cast throws.
        if (39 == variableId) {
            setItem((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(AbstractExpandableDataProvider.Companion.GroupData item) {
        // mItem is not declared in this class, so it comes from the parent binding; this override
        // is what sets bit 0x1 for it.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AbstractExpandableDataProvider.Companion.GroupData item = this.mItem;
        // Every block below checks the same 0x3 mask. Example: a new item on a fresh binding gives
        // 0x2 | 0x1 = 0x3, so all five views are written in one pass.
        if ((dirtyFlags & 0x3L) != 0L) {
            // Null items clear each text rather than calling ThemeUtils.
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
            // The colour is set only for a non-null item, so clearing the item blanks txtMtm but
            // leaves the colour from the previous item in place.
            TextViewBindingAdapter.setText(this.txtMtm, item != null ? ThemeUtils.getPositionMtm(item) : null);
            if (item != null) {
                this.txtMtm.setTextColor(ThemeUtils.getPositionMtmColor(item));
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone satisfies the 0x3 checks, so invalidateAll alone rewrites all five
            // views.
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
}
