/*
 * Abstract image sink whose two entry points both end in setImageDrawable with fixed flags. A
 * supplied bitmap is wrapped in a BitmapDrawable and passed with imageFromMemory true.
 * setImageResource passes the drawable for placeholderResId, or null when that is 0. In both,
 * noPlaceholder is passed as imageFromNetwork and completeFlow is false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.google.android.gms.common.internal.Asserts;

public abstract class ImageTarget {

    /**
     * 0 means no placeholder.
     */
    public int placeholderResId;

    public abstract void setImageDrawable(Drawable drawable, boolean imageFromNetwork,
                                   boolean completeFlow, boolean imageFromMemory);

    public final void setImageBitmap(Context context, Bitmap bitmap, boolean noPlaceholder) {
        Asserts.checkNotNull(bitmap);
        setImageDrawable(new BitmapDrawable(context.getResources(), bitmap), noPlaceholder,
                false, true);
    }

    /**
     * Passes on the placeholder drawable, or null if none is set.
     */
    public final void setImageResource(Context context, wh0 defaultSourceId, boolean noPlaceholder) {
        int placeHolderId = placeholderResId;
        setImageDrawable(
                placeHolderId != 0 ? context.getResources().getDrawable(placeHolderId) : null,
                noPlaceholder, false, false);
    }
}
