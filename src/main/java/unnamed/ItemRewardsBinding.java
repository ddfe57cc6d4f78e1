/*
 * Abstract binding for a redeem-rewards row with contact, name and status text views and no data
 * variable; the views are exposed as public final fields supplied by a subclass.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public abstract class ItemRewardsBinding extends ViewDataBinding {
    public final TextView txtContactRowRedeemRewards;
    public final TextView txtNameRowRedeemRewards;
    public final TextView txtStatusRowRedeemRewards;

    /**
     * The three views are stored in parameter order, and because all are TextView, swapping two
     * still compiles but binds the wrong view.
     */
    protected ItemRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtContactRowRedeemRewards, TextView txtNameRowRedeemRewards, TextView txtStatusRowRedeemRewards) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtContactRowRedeemRewards = txtContactRowRedeemRewards;
        this.txtNameRowRedeemRewards = txtNameRowRedeemRewards;
        this.txtStatusRowRedeemRewards = txtStatusRowRedeemRewards;
    }

    /**
     * A null component means the default binding component inflates item_rewards.
     */
    public static ItemRewardsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_rewards, root, attachToRoot, null);
    }
}
