/*
 * Declares the shape of a watchlist row binding: five text views fixed when a subclass is
 * constructed, plus the group data that the subclass's setGroupData stores. getGroupData returns
 * the last stored value. inflate asks the data-binding runtime to build the concrete binding for
 * row_watchlist.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public abstract class RowWatchlistBinding extends ViewDataBinding {
    public final TextView txtSymbolName;
    public final TextView txtLtp;
    public final TextView txtChange;
    public final TextView txtChangePercent;
    public final TextView txtVolume;
    /**
     * Written only through a subclass's setGroupData and returned by getGroupData; it is null
     * until the first set.
     */
    protected AbstractExpandableDataProvider.Companion.GroupData mGroupData;

    /**
     * The subclass resolves the five text views and passes them in; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected RowWatchlistBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtSymbolName, TextView txtLtp, TextView txtChange, TextView txtChangePercent, TextView txtVolume) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtSymbolName = txtSymbolName;
        this.txtLtp = txtLtp;
        this.txtChange = txtChange;
        this.txtChangePercent = txtChangePercent;
        this.txtVolume = txtVolume;
    }

    public abstract void setGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData);

    public AbstractExpandableDataProvider.Companion.GroupData getGroupData() {
        return mGroupData;
    }

    /**
     * The runtime picks the concrete subclass for row_watchlist; attachToRoot decides whether the
     * new row is added to root.
     */
    public static RowWatchlistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_watchlist, root, attachToRoot, null);
    }
}
