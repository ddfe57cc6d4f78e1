package unnamed;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The protected constructor limits creation to subclasses and this package.
 */
public final class FrameViewHolder extends RecyclerView.ViewHolder {
      protected FrameViewHolder() {
            super(null);
      }

      public FrameLayout getFrameLayout() {
            throw null;
      }
}
