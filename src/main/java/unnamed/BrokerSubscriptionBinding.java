/*
 * Holds the views of the broker subscription layout that screens reach directly: two cards, a
 * ViewPager and the row for its page dots. The constructor passes its first three arguments to
 * ViewDataBinding and then stores each view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class BrokerSubscriptionBinding extends ViewDataBinding {
    public final CardView cardView;
    public final CardView cardView1;
    public final LinearLayout layoutDots;
    public final ViewPager viewpager;

    protected BrokerSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, CardView cardView1, LinearLayout layoutDots, ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.cardView1 = cardView1;
        this.layoutDots = layoutDots;
        this.viewpager = viewpager;
    }
}
