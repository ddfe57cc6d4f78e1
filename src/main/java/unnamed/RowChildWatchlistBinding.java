/*
 * Declares the watchlist child-row binding's two variables, a GroupData and a WatchListViewModel,
 * with abstract setters so each implementation can flag its own rebind; the getters only return
 * what was last set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public abstract class RowChildWatchlistBinding extends ViewDataBinding {
    protected AbstractExpandableDataProvider.Companion.GroupData mGroupData;
    protected WatchListViewModel mViewModel;

    protected RowChildWatchlistBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData);

    public AbstractExpandableDataProvider.Companion.GroupData getGroupData() {
        return mGroupData;
    }

    public abstract void setViewModel(WatchListViewModel viewModel);

    public WatchListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates row_child_watchlist with no binding component; with attachToRoot false, the parent
     * supplies only layout parameters.
     */
    public static RowChildWatchlistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_child_watchlist, root, attachToRoot, null);
    }
}
