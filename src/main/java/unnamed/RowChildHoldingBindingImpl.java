/*
 * Wires the holding child row's five action views to the screen callbacks reached through the
 * HoldingViewModel, passing the row's GroupData. Each setter marks a dirty bit and requests a
 * rebind. executeBindings then clears all bits and attaches every listener again from the current
 * pair. Listeners exist only while both variables are set. Each click looks the screen up again
 * and does nothing if getView returns null.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class RowChildHoldingBindingImpl extends RowChildHoldingBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    /**
     * Bit 0x1 marks the group data, 0x2 the view model and 0x4 a full invalidation;
     * hasPendingBindings reports true while any bit is set.
     */
    public long mDirtyFlags = -1L;

    public RowChildHoldingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public RowChildHoldingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Group data uses variable id 40 here, not 39 as in the other rows; id 109 is the view
        // model, and any other id returns false.
        if (40 == variableId) {
            setGroupData((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        } else if (109 == variableId) {
            setViewModel((HoldingViewModel) variable);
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
    public void setViewModel(HoldingViewModel viewModel) {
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
            mDirtyFlags = 0L;
        }
        // HoldingViewModel has no row dispatchers: the row's actions go to its screen's callbacks
        // with the holding: buy (add), sell (exit), details sheet, quote and chart.
        final AbstractExpandableDataProvider.Companion.GroupData groupData = mGroupData;
        final HoldingViewModel viewModel = mViewModel;
        // With either variable null every listener is set to null, so clicks on a row without data
        // do nothing.
        final boolean bound = groupData != null && viewModel != null;
        View root = getRoot();
        root.findViewById(R.id.childBuy).setOnClickListener(bound ? v -> {
            // getView is read at click time rather than at bind time, so a listener made while a
            // screen was attached does nothing once the view model reports no screen.
            if (viewModel.getView() != null) viewModel.getView().onGroupRemoved(groupData);
        } : null);
        root.findViewById(R.id.childSell).setOnClickListener(bound ? v -> {
            if (viewModel.getView() != null) viewModel.getView().onGroupSelected(groupData);
        } : null);
        root.findViewById(R.id.childDetails).setOnClickListener(bound ? v -> {
            if (viewModel.getView() != null) viewModel.getView().onItemClicked(groupData);
        } : null);
        root.findViewById(R.id.childQuote).setOnClickListener(bound ? v -> {
            if (viewModel.getView() != null) viewModel.getView().onGroupExpanded(groupData);
        } : null);
        root.findViewById(R.id.childChart).setOnClickListener(bound ? v -> {
            if (viewModel.getView() != null) viewModel.getView().showGroupDetails(groupData);
        } : null);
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
}
