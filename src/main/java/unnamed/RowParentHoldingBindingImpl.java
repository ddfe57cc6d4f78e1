/*
 * Builds the holdings parent row by taking six text views from the id map and passing them to the
 * parent binding. setGroupData stores the row's group data and marks it dirty. executeBindings
 * then writes the txtSymbolName and txtLtp text from that data through ThemeUtils. The other four
 * text views are held but not written to here.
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

public class RowParentHoldingBindingImpl extends RowParentHoldingBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array, and slots 1 to 6 are passed to the
        // parent in the same order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtSymbolName, 1);
        sViewsWithIds.put(R.id.txtLtp, 2);
        sViewsWithIds.put(R.id.txtExchange, 3);
        sViewsWithIds.put(R.id.txtQty, 4);
        sViewsWithIds.put(R.id.txtPrice, 5);
        sViewsWithIds.put(R.id.txtPricePercent, 6);
    }
    /**
     * Bit 0x1 means the group data changed and 0x2 means a full invalidation.
     */
    public long mDirtyFlags = -1L;

    public RowParentHoldingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has seven slots; slots 1 to 6 are filled from the id map above, and slot 0 is
        // not read here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public RowParentHoldingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Only id 40 is accepted; a value that is not GroupData fails the cast.
        if (40 == variableId) {
            setGroupData((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData) {
        this.mGroupData = groupData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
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
        AbstractExpandableDataProvider.Companion.GroupData groupData = this.mGroupData;
        // The 0x3 mask runs on either bit. Example: invalidateAll sets 0x2, then setGroupData adds
        // 0x1 to make 0x3. The pass copies 0x3, resets the field to 0 and writes both texts.
        if ((dirtyFlags & 0x3L) != 0L) {
            // Null group data clears the symbol text instead of calling ThemeUtils.
            TextViewBindingAdapter.setText(this.txtSymbolName, groupData != null ? ThemeUtils.getHoldingsSymbol(groupData) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // The price text needs both market and instrument data; if either one is null, the
            // view is cleared and ThemeUtils is not called.
            TextViewBindingAdapter.setText(this.txtLtp, groupData != null ? (groupData.getMarketData() != null && groupData.getInstrumentData() != null ? ThemeUtils.getHoldingsLastPriceText(groupData) : null) : null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone is enough to pass the 0x3 check, so a full invalidation rewrites both
            // texts even when the data is unchanged.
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
