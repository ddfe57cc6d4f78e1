/*
 * Feeds a grid of bitmaps, one cell per bitmap, and takes each cell's item id from the entry at
 * the same position in imageIds. Both lists are read by position, so imageIds must be at least as
 * long as bitmaps. A cell whose id equals SaveImageFragment.selectedImageIndex is drawn on an
 * orange background, and every other cell on white.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.arhamshare.xts.R

internal class ImageGridAdapter(
    val context: Context,
    val bitmaps: MutableList<Bitmap>,
    val imageIds: MutableList<Int>
) :
    BaseAdapter() {

    override fun getCount(): Int {
        return bitmaps.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return imageIds[position].toLong()
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // Reuses the recycled cell the grid passes in, and inflates a new row only when none is
        // given.
        if (convertView == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.row_image_grid, null)
        }
        val imageView = convertView!!.findViewById<View>(R.id.grid_item_image) as ImageView
        imageView.setImageBitmap(bitmaps[position])
        // Selection is matched against the image id, not the position. With ids [4, 9] and a
        // selected index of 9, only the second cell turns orange.
        if (SaveImageFragment.selectedImageIndex == imageIds[position].toLong()) {
            imageView.setBackgroundColor(Color.parseColor("#FFFF7702"))
        } else {
            imageView.setBackgroundColor(Color.WHITE)
        }
        return convertView
    }
}
