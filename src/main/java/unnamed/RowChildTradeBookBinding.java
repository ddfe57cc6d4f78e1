/*
 * Binds an expanded trade-book row to its trade and a TradeBookViewModel, and attaches four
 * listeners that pass the row to the view model. The buy and sell listeners choose the view-model
 * method from the trade's action at click time, so the same two views serve both BUY and SELL
 * trades. Setting either variable marks a dirty bit and requests a rebind. executeBindings clears
 * the bits and rebuilds the listeners, or removes them while either variable is null.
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
import com.solnonex.xts.data.models.tradeBook.TradeList;

public class RowChildTradeBookBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;
    protected TradeBookViewModel mViewModel;
    /**
     * Bit 0x1 marks the item, 0x2 the view model and 0x4 a full invalidation; the constructor
     * leaves 0x4.
     */
    public long mDirtyFlags = -1L;

    public RowChildTradeBookBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public RowChildTradeBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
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
            setViewModel((TradeBookViewModel) variable);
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

    public void setViewModel(TradeBookViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public TradeBookViewModel getViewModel() {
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
        // The buy block places a BUY and the sell block a SELL: on a BUY trade that is add more and
        // exit, on a SELL trade exit and add more. Details and chart open the trade's sheet and chart.
        final AbstractExpandableDataProvider.Companion.GroupData item = mItem;
        final TradeBookViewModel viewModel = mViewModel;
        // The lambdas capture these locals, so a click acts on the trade bound at the last rebind,
        // not on whatever mItem holds when tapped.
        final boolean bound = item != null && viewModel != null;
        View root = getRoot();
        root.findViewById(R.id.lbl_buy).setOnClickListener(bound ? v -> {
            // Example: for a trade whose action is "Buy", the buy view calls expandGroup and the
            // sell view calls removeGroupItem; for "SELL" the two calls swap.
            if (isBuyTrade(item)) viewModel.expandGroup(item); else viewModel.removeGroupItem(item);
        } : null);
        root.findViewById(R.id.block_ic_sell).setOnClickListener(bound ? v -> {
            if (isBuyTrade(item)) viewModel.removeGroupItem(item); else viewModel.expandGroup(item);
        } : null);
        root.findViewById(R.id.childDetails).setOnClickListener(bound ? v -> viewModel.showGroupSelection(item) : null);
        root.findViewById(R.id.childChart).setOnClickListener(bound ? v -> viewModel.showItemDetails(item) : null);
    }

    /**
     * Casts the group's data to TradeList, so a row built on other data throws ClassCastException
     * on its first buy or sell click; equalsIgnoreCase matches BUY in any casing, and a null
     * action counts as not BUY.
     */
    private static boolean isBuyTrade(AbstractExpandableDataProvider.Companion.GroupData item) {
        return "BUY".equalsIgnoreCase(((TradeList) item.getData()).getAction());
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

    public static RowChildTradeBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_child_trade_book, root, attachToRoot, null);
    }
}
