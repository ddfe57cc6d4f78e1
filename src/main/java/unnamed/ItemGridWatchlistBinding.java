/*
 * Binds the item_grid_watchlist layout: the root ConstraintLayout and seven views found by id
 * become final fields that the caller fills. A GroupData passed under variable id 17 is kept in
 * mData and announced to property listeners. executeBindings only clears the dirty bits, so no
 * view is written from that data here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.solnonex.xts.ui.textView.IconTextView;

public class ItemGridWatchlistBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 line up with the casts in the three-argument constructor; an id moved here
        // must be moved there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lblSymbolExpiry, 1);
        sViewsWithIds.put(R.id.strikePriceText, 2);
        sViewsWithIds.put(R.id.lblAmt, 3);
        sViewsWithIds.put(R.id.changeIndicator, 4);
        sViewsWithIds.put(R.id.iconHolding, 5);
        sViewsWithIds.put(R.id.txtHolding, 6);
        sViewsWithIds.put(R.id.menuButton, 7);
    }
    public final ConstraintLayout itemLayout;
    public final TextView lblSymbolExpiry;
    public final TextView strikePriceText;
    public final TextView lblAmt;
    public final View changeIndicator;
    public final IconTextView iconHolding;
    public final TextView txtHolding;
    public final IconTextView menuButton;
    protected AbstractExpandableDataProvider.Companion.GroupData mData;
    /**
     * Holds -1 until invalidateAll sets 0x2 in the constructor; setData adds 0x1.
     */
    public long mDirtyFlags = -1L;

    public ItemGridWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0 plus the seven mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ItemGridWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 has no entry in sViewsWithIds and is the root, cast to ConstraintLayout; a root
        // of another type would throw a ClassCastException here.
        this.itemLayout = (ConstraintLayout) bindings[0];
        this.lblSymbolExpiry = (TextView) bindings[1];
        this.strikePriceText = (TextView) bindings[2];
        this.lblAmt = (TextView) bindings[3];
        this.changeIndicator = (View) bindings[4];
        this.iconHolding = (IconTextView) bindings[5];
        this.txtHolding = (TextView) bindings[6];
        this.menuButton = (IconTextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, so the caller knows the variable is not in this layout.
        if (17 == variableId) {
            setData((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        return false;
    }

    public void setData(AbstractExpandableDataProvider.Companion.GroupData data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners learn of the new data under id 17 before the pass is scheduled.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public AbstractExpandableDataProvider.Companion.GroupData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Drops every pending bit; since nothing reads mData here, the pass changes no view.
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
            return mDirtyFlags != 0L;
        }
    }

    public static ItemGridWatchlistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_grid_watchlist, root, attachToRoot, null);
    }
}
