/*
 * Binds a scanner-detail group row: nine child views are resolved by id, a GroupData item is
 * supplied through setItem or setVariable, and executeBindings writes the instrument's display
 * name into txtSymbolName. Bit 0x1 marks a new item and 0x2 marks a full invalidation. A pass
 * writes the name when either bit is set and leaves the other eight views untouched.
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

public class ItemParentScannerDetailBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtVolume, 1);
        sViewsWithIds.put(R.id.lblRupees, 2);
        sViewsWithIds.put(R.id.txtLTP, 3);
        sViewsWithIds.put(R.id.txtPrice, 4);
        sViewsWithIds.put(R.id.txtPricePercent, 5);
        sViewsWithIds.put(R.id.txtValue, 6);
        sViewsWithIds.put(R.id.txtValue2, 7);
        sViewsWithIds.put(R.id.initialSpread, 8);
        sViewsWithIds.put(R.id.txtSymbolName, 9);
    }
    public final TextView txtVolume;
    public final TextView lblRupees;
    public final TextView txtLTP;
    public final TextView txtPrice;
    public final TextView txtPricePercent;
    public final TextView txtValue;
    public final TextView txtValue2;
    public final TextView initialSpread;
    public final TextView txtSymbolName;
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;
    /**
     * Starts with every bit set, but the constructor immediately replaces it with 0x2 through
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ItemParentScannerDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 10 slots are index 0 for the root and 1 to 9 for the mapped views, matching the
        // order of the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ItemParentScannerDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable in the item is watched, so a changed display
        // name appears only after setItem or invalidateAll.
        super(bindingComponent, root, 0);
        this.txtVolume = (TextView) bindings[1];
        this.lblRupees = (TextView) bindings[2];
        this.txtLTP = (TextView) bindings[3];
        this.txtPrice = (TextView) bindings[4];
        this.txtPricePercent = (TextView) bindings[5];
        this.txtValue = (TextView) bindings[6];
        this.txtValue2 = (TextView) bindings[7];
        this.initialSpread = (TextView) bindings[8];
        this.txtSymbolName = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            // Copying and clearing the flags inside one lock lets setters add bits while the views
            // are updated; those bits remain set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AbstractExpandableDataProvider.Companion.GroupData item = this.mItem;
        // Mask 0x3 covers both bits, so a pass after setItem (0x1) or invalidateAll (0x2) rewrites
        // the name, and a pass with flags 0 skips it.
        if ((dirtyFlags & 0x3L) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged; a null
            // item or null instrument data passes null, which clears the view.
            TextViewBindingAdapter.setText(this.txtSymbolName, item != null && item.getInstrumentData() != null ? item.getInstrumentData().getDisplayName() : null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1, and nothing is lost because both
            // bits trigger the same write.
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

    public static ItemParentScannerDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_parent_scanner_detail, root, attachToRoot, null);
    }
}
