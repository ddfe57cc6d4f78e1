/*
 * Fills one watchlist row's five text views from a GroupData item. setVariable or setGroupData
 * stores the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock, points observed field 0 at the
 * current item so its changes come back through onFieldChange, and rewrites every text when either
 * bit is set. A text becomes null when the item, or a part of it that the text needs, is null.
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

public class RowWatchlistBindingImpl extends RowWatchlistBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slots 1 to 5 match the casts in the
        // second constructor, within the 6 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtSymbolName, 1);
        sViewsWithIds.put(R.id.txtLtp, 2);
        sViewsWithIds.put(R.id.txtChange, 3);
        sViewsWithIds.put(R.id.txtChangePercent, 4);
        sViewsWithIds.put(R.id.txtVolume, 5);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2.
     */
    public long mDirtyFlags = -1L;

    public RowWatchlistBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public RowWatchlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single field 0 registered in
        // executeBindings.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]);
        setRootTag(root);
        // Makes the first executeBindings write all five texts even before an item is set, which
        // leaves them null.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this variable id is handled; any other returns false so the caller knows it was not
        // taken.
        if (40 == variableId) {
            setGroupData((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData) {
        // Only the flags are guarded by the lock, not the item field.
        this.mGroupData = groupData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the item registered in executeBindings, causes a redraw.
        if (localFieldId != 0) {
            return false;
        }
        // The row's item changed (a new quote): redraw the row.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared together, so a change made while binding sets bits
            // again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AbstractExpandableDataProvider.Companion.GroupData groupData = this.mGroupData;
        // Moves the observation to whichever item is current, so onFieldChange follows the item
        // set last.
        updateRegistration(0, groupData);
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.txtSymbolName, groupData != null ? (groupData.getInstrumentData() != null ? groupData.getInstrumentData().getDisplayName() : null) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // Last price and percent need both market and instrument data; change and volume need
            // only market data.
            TextViewBindingAdapter.setText(this.txtLtp, groupData != null ? (groupData.getMarketData() != null && groupData.getInstrumentData() != null ? ThemeUtils.getHoldingsLastPriceText(groupData) : null) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.txtChange, groupData != null ? (groupData.getMarketData() != null ? ThemeUtils.getChangeValue(groupData) : null) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.txtChangePercent, groupData != null ? (groupData.getMarketData() != null && groupData.getInstrumentData() != null ? ThemeUtils.getChangePercent(groupData) : null) : null);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.txtVolume, groupData != null ? (groupData.getMarketData() != null ? ThemeUtils.getFormattedVolume(groupData) : null) : null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which can drop a pending 0x1; since every rewrite tests
            // 0x3, either bit gives the same result.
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
