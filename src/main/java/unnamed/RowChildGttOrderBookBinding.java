/*
 * Binds one expanded GTT order-book row to its order data and a GttOrderBookPresenter, so that
 * four action views call the presenter with that row. Each setter marks a dirty bit and requests a
 * rebind. executeBindings then clears every bit and attaches all listeners again from the current
 * pair. The row is clickable only while both the item and the presenter are set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class RowChildGttOrderBookBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;
    protected GttOrderBookPresenter mViewModel;
    /**
     * Bit 0x1 marks the item, 0x2 the presenter and 0x4 a full invalidation; the -1 start value
     * lasts only until the constructor's invalidateAll leaves 0x4.
     */
    public long mDirtyFlags = -1L;

    public RowChildGttOrderBookBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public RowChildGttOrderBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 39 and 109 select the item and the presenter; any other id returns false, and a
        // value of the wrong type throws ClassCastException from the cast.
        if (39 == variableId) {
            setItem((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        } else if (109 == variableId) {
            setViewModel((GttOrderBookPresenter) variable);
            return true;
        }
        return false;
    }

    public void setItem(AbstractExpandableDataProvider.Companion.GroupData item) {
        this.mItem = item;
        synchronized (this) {
            // Example: after construction the flags are 0x4, setting the item makes 0x5 and then
            // the presenter 0x7, and hasPendingBindings stays true until executeBindings clears
            // them to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    public AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return mItem;
    }

    public void setViewModel(GttOrderBookPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public GttOrderBookPresenter getViewModel() {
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
        // The row's actions hand its GTT order to the presenter: modify, cancel, details and chart.
        final AbstractExpandableDataProvider.Companion.GroupData item = mItem;
        final GttOrderBookPresenter viewModel = mViewModel;
        // The lambdas capture these locals, so a click uses the pair from the last rebind even if
        // mItem or mViewModel change before the next one.
        final boolean bound = item != null && viewModel != null;
        View root = getRoot();
        // A null listener replaces any earlier one, so a recycled row that lost its item or
        // presenter no longer fires the previous order's action.
        root.findViewById(R.id.order_block_ic_edit).setOnClickListener(bound ? v -> viewModel.collapseGroup(item) : null);
        root.findViewById(R.id.block_cancel).setOnClickListener(bound ? v -> viewModel.notifyGroupSelected(item) : null);
        root.findViewById(R.id.childDetails).setOnClickListener(bound ? v -> viewModel.showGroupDetails(item) : null);
        root.findViewById(R.id.childChart).setOnClickListener(bound ? v -> viewModel.expandGroup(item) : null);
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

    public static RowChildGttOrderBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_child_gtt_order_book, root, attachToRoot, null);
    }
}
