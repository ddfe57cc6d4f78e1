/*
 * Binds one child row of the watchlist by attaching click listeners to five row views, each of
 * which hands the row's group data to a different view-model call. The setters for the group data
 * and the view model store the value, set a dirty bit and request a rebind. executeBindings then
 * clears the bits and rewires all five listeners from the current pair. Until both values are
 * non-null, every listener is cleared, so a click does nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class RowChildWatchlistBindingImpl extends RowChildWatchlistBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The map is left empty, so mapBindings collects no child views into the array;
     * executeBindings looks the five views up by id on each pass instead.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    /**
     * Bit 0x1 is the group data, 0x2 the view model and 0x4 a full invalidation. The starting
     * value of -1 lasts only until the constructor's call to invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public RowChildWatchlistBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public RowChildWatchlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 40 or 109 returns false, which tells the caller that this layout has
        // no such variable. A value of the wrong type fails the cast with a ClassCastException.
        if (40 == variableId) {
            setGroupData((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        } else if (109 == variableId) {
            setViewModel((WatchListViewModel) variable);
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
    public void setViewModel(WatchListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bits are reset without being read, so every pass rebinds all five listeners
            // whichever value changed.
            mDirtyFlags = 0L;
        }
        // The row's actions hand its group data to the view model: buy, sell, chart, quote and
        // price ladder, as the grid popup does.
        final AbstractExpandableDataProvider.Companion.GroupData groupData = mGroupData;
        final WatchListViewModel viewModel = mViewModel;
        View root = getRoot();
        // The trailing number picks the view-model call inside setAction. childLadder's 4, and any
        // value above 3, falls to the default branch.
        setAction(root.findViewById(R.id.childBuy), viewModel, groupData, 0);
        setAction(root.findViewById(R.id.childSell), viewModel, groupData, 1);
        setAction(root.findViewById(R.id.childChart), viewModel, groupData, 2);
        setAction(root.findViewById(R.id.childQuote), viewModel, groupData, 3);
        setAction(root.findViewById(R.id.childLadder), viewModel, groupData, 4);
    }

    private static void setAction(View view, final WatchListViewModel viewModel,
                                  final AbstractExpandableDataProvider.Companion.GroupData groupData, final int action) {
        // If the layout has no view with that id, the listener is skipped rather than causing a
        // failure.
        if (view == null) return;
        // Clearing the listener stops a reused row from firing with an earlier row's values while
        // either value is missing.
        if (viewModel == null || groupData == null) {
            view.setOnClickListener(null);
            return;
        }
        // The lambda captures viewModel and groupData as they are now. A later setter call takes
        // effect only through the rebind it requests, which replaces this listener.
        view.setOnClickListener(v -> {
            switch (action) {
                case 0: viewModel.showItemDeleted(groupData); break;
                case 1: viewModel.showItemEdit(groupData); break;
                case 2: viewModel.showItemAdded(groupData); break;
                case 3: viewModel.showItemRemoved(groupData); break;
                default: viewModel.showItemClicked(groupData); break;
            }
        });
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
            // This is true from construction until the first pass, and again after any setter or
            // invalidateAll call.
            return mDirtyFlags != 0L;
        }
    }
}
