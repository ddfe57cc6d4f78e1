/*
 * A RecyclerView view holder whose item view is a FrameLayout; the cast in getFrameLayout cannot
 * fail because the constructor accepts only a FrameLayout.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
      protected FrameViewHolder(FrameLayout frameLayout) {
            super(frameLayout);
      }

      public FrameLayout getFrameLayout() {
            return (FrameLayout) itemView;
      }
}
