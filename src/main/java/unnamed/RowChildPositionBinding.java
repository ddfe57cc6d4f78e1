/*
 * Binds an expanded positions row to its GroupData and a PositionsViewModel, so that six action
 * views call the view model with that row. Nine child views are registered in sViewsWithIds, and
 * the constructor stores them as fields. Three of those fields receive listeners directly, and
 * three other views are found by id at each rebind. Each setter marks a dirty bit and requests a
 * rebind. executeBindings clears the bits and attaches every listener again from the current pair,
 * or clears them all if either variable is null.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class RowChildPositionBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child id to a slot from 1 to 9 in the array mapBindings returns; the array is
     * sized 10 so that slot 9 fits.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tradeBlockIcEdit, 1);
        sViewsWithIds.put(R.id.blockIcSell, 2);
        sViewsWithIds.put(R.id.icSell, 3);
        sViewsWithIds.put(R.id.lblSell, 4);
        sViewsWithIds.put(R.id.icBuy, 5);
        sViewsWithIds.put(R.id.lblBuy, 6);
        sViewsWithIds.put(R.id.blockIcConvert, 7);
        sViewsWithIds.put(R.id.icConvert, 8);
        sViewsWithIds.put(R.id.lblConvert, 9);
    }
    public final ConstraintLayout tradeBlockIcEdit;
    public final ConstraintLayout blockIcSell;
    public final ImageView icSell;
    public final TextView lblSell;
    public final ImageView icBuy;
    public final TextView lblBuy;
    public final ConstraintLayout blockIcConvert;
    public final ImageView icConvert;
    public final TextView lblConvert;
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;
    protected PositionsViewModel mViewModel;
    /**
     * Bit 0x1 marks the item, 0x2 the view model and 0x4 a full invalidation; the constructor
     * leaves 0x4.
     */
    public long mDirtyFlags = -1L;

    public RowChildPositionBinding(DataBindingComponent bindingComponent, View root) {
        // Example: icSell is registered at 3, so mapBindings puts that view in bindings[3], and
        // the constructor casts it to ImageView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public RowChildPositionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view's type in the layout, or constructing the row throws
        // ClassCastException.
        this.tradeBlockIcEdit = (ConstraintLayout) bindings[1];
        this.blockIcSell = (ConstraintLayout) bindings[2];
        this.icSell = (ImageView) bindings[3];
        this.lblSell = (TextView) bindings[4];
        this.icBuy = (ImageView) bindings[5];
        this.lblBuy = (TextView) bindings[6];
        this.blockIcConvert = (ConstraintLayout) bindings[7];
        this.icConvert = (ImageView) bindings[8];
        this.lblConvert = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 39 and 109 select the item and the view model; any other id returns false.
        if (39 == variableId) {
            setItem((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        } else if (109 == variableId) {
            setViewModel((PositionsViewModel) variable);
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

    public void setViewModel(PositionsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public PositionsViewModel getViewModel() {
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
        // The row's actions hand its position to the view model: buy, sell, convert, the details
        // sheet (square off), the position's details screen and the instrument's quote.
        final AbstractExpandableDataProvider.Companion.GroupData item = mItem;
        final PositionsViewModel viewModel = mViewModel;
        // The lambdas capture these locals, so a click uses the pair from the last rebind, and a
        // null in either leaves all six views without a listener.
        final boolean bound = item != null && viewModel != null;
        View root = getRoot();
        this.tradeBlockIcEdit.setOnClickListener(bound ? v -> viewModel.onGroupAdded(item) : null);
        this.blockIcSell.setOnClickListener(bound ? v -> viewModel.onGroupAction(item) : null);
        this.blockIcConvert.setOnClickListener(bound ? v -> viewModel.onGroupEditSelected(item) : null);
        // These three views are not in sViewsWithIds, so they are looked up on the root at each
        // rebind rather than held as fields.
        root.findViewById(R.id.childInfo).setOnClickListener(bound ? v -> viewModel.onGroupInfo(item) : null);
        root.findViewById(R.id.childDetails).setOnClickListener(bound ? v -> viewModel.onGroupDetail(item) : null);
        root.findViewById(R.id.childQuote).setOnClickListener(bound ? v -> viewModel.onGroupSelected(item) : null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public static RowChildPositionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_child_position, root, attachToRoot, null);
    }
}
