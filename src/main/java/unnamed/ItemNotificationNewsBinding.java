/*
 * Declares the views of the item_notification_news row, a row layout, time and date texts, an
 * image, a title and a description, along with the NewsItemViewModel they show. The subclass
 * implements setItemViewModel and fills title and description from the model; inflate builds the
 * concrete binding from the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;

public abstract class ItemNotificationNewsBinding extends ViewDataBinding {
    public final ConstraintLayout newsRow;
    public final TextView txtTime;
    public final TextView txtDate;
    public final ImageView imageView;
    public final TextView title;
    public final TextView description;
    /**
     * Assigned by the subclass's setItemViewModel and read back by getItemViewModel; may be null.
     */
    protected NewsItemViewModel mItemViewModel;

    /**
     * newsRow comes first because the subclass passes the mapped slot 0 for it.
     */
    protected ItemNotificationNewsBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout newsRow, TextView txtTime, TextView txtDate, ImageView imageView, TextView title, TextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newsRow = newsRow;
        this.txtTime = txtTime;
        this.txtDate = txtDate;
        this.imageView = imageView;
        this.title = title;
        this.description = description;
    }

    public abstract void setItemViewModel(NewsItemViewModel itemViewModel);

    public NewsItemViewModel getItemViewModel() {
        return mItemViewModel;
    }

    public static ItemNotificationNewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_notification_news, root, attachToRoot, null);
    }
}
