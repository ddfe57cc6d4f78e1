/*
 * Binds a layout holding two cards, a ViewPager and a dots layout to its view fields; no values
 * flow from data. mapBindings fills six slots: 2 to 5 by view ID, and 0 and 1 by binding tag. The
 * constructor keeps slots 0 and 1 as cardsRoot and dotsLayout after clearing their tags. Variable
 * id 9 is accepted but setPresenter stores nothing, onFieldChange never reports a change, and
 * executeBindings only resets the dirty flags, so a pass changes no view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.arhamshare.xts.R;

public class DashboardBinding extends BrokerSubscriptionBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.card_view1, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
        sViewsWithIds.put(R.id.layout_dots, 5);
    }
    public final RelativeLayout cardsRoot;
    public final LinearLayout dotsLayout;
    public long mDirtyFlags = -1L;
    public DashboardBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is one past the highest slot, 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (CardView) bindings[2]
            , (CardView) bindings[3]
            , (LinearLayout) bindings[5]
            , (ViewPager) bindings[4]
            );
        this.cardsRoot = (RelativeLayout) bindings[0];
        this.cardsRoot.setTag(null);
        this.dotsLayout = (LinearLayout) bindings[1];
        this.dotsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 9 is accepted and reported as set even though setPresenter keeps nothing.
        if (9 == variableId) {
            setPresenter((BrokerSubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setPresenter(BrokerSubscriptionViewModel Presenter) {
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
                // Clearing the flags is the whole pass; afterwards hasPendingBindings returns
                // false.
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit used; any pending value is overwritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
