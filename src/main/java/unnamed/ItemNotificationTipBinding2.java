/*
 * Declares the typed view fields for the notification-tip binding and inflates its layout, while
 * the concrete subclass supplies the views and the rebinding logic.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public abstract class ItemNotificationTipBinding2 extends ViewDataBinding {
    public final TextView txtTime;
    public final TextView txtDate;
    public final TextView title;
    public final TextView description;
    public final Button buyBtn;
    public final Button sellBtn;

    /**
     * The views arrive already resolved, so the fields stay fixed for the binding's lifetime; a
     * local field count of 0 means no observable is tracked.
     */
    protected ItemNotificationTipBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView txtTime, TextView txtDate, TextView title, TextView description, Button buyBtn, Button sellBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTime = txtTime;
        this.txtDate = txtDate;
        this.title = title;
        this.description = description;
        this.buyBtn = buyBtn;
        this.sellBtn = sellBtn;
    }

    public static ItemNotificationTipBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing null as the component makes inflation use the default binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_notification_tip, root, attachToRoot, null);
    }
}
