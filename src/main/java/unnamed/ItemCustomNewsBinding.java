/*
 * Holds the views of a custom news card for the code that fills them. The class is abstract: a
 * subclass passes the views it has found to the protected constructor. That constructor stores
 * each view in its final field and hands the binding component, root and local field count to the
 * base class. inflate builds the item_custom_news layout through the data binding library with no
 * binding component, and the result is returned as this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public abstract class ItemCustomNewsBinding extends ViewDataBinding {
    public final CardView cardView;
    public final TextView description;
    public final TextView feedProviderValue;
    public final ImageView image;
    public final ConstraintLayout layout;
    public final View lblVerticalBar;
    public final TextView link;
    public final TextView provider;
    public final TextView title;
    public final TextView txtDate;
    public final TextView txtTime;
    public final ConstraintLayout clickLayout;
    public final ConstraintLayout expandLayout;

    protected ItemCustomNewsBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, TextView description, TextView feedProviderValue, ImageView image, ConstraintLayout layout, View lblVerticalBar, TextView link, TextView provider, TextView title, TextView txtDate, TextView txtTime, ConstraintLayout clickLayout, ConstraintLayout expandLayout) {
        // The base class receives the component, root and field count, and the views are assigned
        // only after that call.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.description = description;
        this.feedProviderValue = feedProviderValue;
        this.image = image;
        this.layout = layout;
        this.lblVerticalBar = lblVerticalBar;
        this.link = link;
        this.provider = provider;
        this.title = title;
        this.txtDate = txtDate;
        this.txtTime = txtTime;
        this.clickLayout = clickLayout;
        this.expandLayout = expandLayout;
    }

    /**
     * With attachToRoot false, the root only supplies layout parameters, and the inflated card is
     * not added to it.
     */
    public static ItemCustomNewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_custom_news, root, attachToRoot, null);
    }
}
