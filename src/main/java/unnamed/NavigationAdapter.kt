/*
 * Feeds the navigation drawer's expandable menu from a list of parent models, each with a name, an
 * icon glyph and children. Child rows and some parent rows add click listeners that cast the
 * context to MainActivity and call openMenuItem or openMenuByIndex, so the context must be a
 * MainActivity. Highlighting of the selected group depends on selectedIndex and on the colors set
 * through setSelectedColors, and it shows on the next getGroupView call for each row.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.arhamshare.xts.R
import com.solnonex.xts.view.main.MainActivity

import java.util.ArrayList

class NavigationAdapter(
  var context: Context,
  var alParent: ArrayList<ExpandableParentModel>
) : BaseExpandableListAdapter() {

  /**
   * Group position drawn with selectedColor; it has no effect while selectedColor is -1.
   */
  var selectedIndex = 0
  /**
   * -1 means no highlight colors are applied, and rows keep their layout colors. Color.WHITE is
   * also -1 as an int, so passing white disables highlighting as well.
   */
  var selectedColor = -1
  var defaultColor = Color.parseColor("#030303")

  override fun getChild(groupPosition: Int, childPosition: Int): Any? {
    return alParent[groupPosition].children[childPosition]
  }

  /**
   * Ids are only positions within a group, so they repeat across groups, and hasStableIds returns
   * false.
   */
  override fun getChildId(groupPosition: Int, childPosition: Int): Long {
    return childPosition.toLong()
  }

  @SuppressLint("InflateParams")
  override fun getChildView(
    groupPosition: Int,
    childPosition: Int,
    isLastChild: Boolean,
    convertView: View?,
    viewGroup: ViewGroup
  ): View {
    var convertView = convertView

    // A recycled row is reused; only a null convertView triggers inflation, and the title and
    // listener below are reset in both cases.
    if (convertView == null) {
      val infalInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      convertView = infalInflater.inflate(R.layout.adapter_child_view, null)
    }

    (convertView!!.findViewById<View>(R.id.tv_name) as TextView).apply {
      this.text = alParent[groupPosition].children[childPosition].title

      // The listener is replaced on every bind, so a recycled row reports its current group and
      // child positions.
      this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
          (this@NavigationAdapter.context as MainActivity).openMenuItem(groupPosition, childPosition)
        }
      })

    }

    return convertView
  }

  override fun getChildrenCount(groupPosition: Int): Int {
    return alParent.get(groupPosition).children.size
  }

  override fun getGroup(groupPosition: Int): Any? {
    return alParent.get(groupPosition)
  }

  override fun getGroupCount(): Int {
    return alParent.size
  }

  override fun getGroupId(groupPosition: Int): Long {
    return groupPosition.toLong()
  }

  @SuppressLint("InflateParams")
  override fun getGroupView(
    groupPosition: Int,
    isExpanded: Boolean,
    convertView: View?,
    viewGroup: ViewGroup
  ): View {
    var convertView = convertView

    val infalInflater =
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // convertView is not reused here: every call inflates a fresh parent row, so the listeners and
    // colors below start from the layout's defaults.
    convertView = infalInflater.inflate(R.layout.adapter_parent_view, null)

    (convertView!!.findViewById<View>(R.id.tv_name) as TextView).apply {
      this.text = alParent[groupPosition].parentName
    }

    // The icon is a text glyph drawn with the icon typeface from ResourceHelper.
    convertView.findViewById<TextView>(R.id.image_view_nav_icon).apply {
      this.text = alParent[groupPosition].icon
      applyTypeface(this, convertView)
    }

    // The expand indicator shows only for groups with children, and its selected state follows
    // isExpanded.
    if (alParent.get(groupPosition).children.isNotEmpty()) {
      convertView.findViewById<ImageView>(R.id.ivGroupIndicator).apply {
        this.visibility = View.VISIBLE
        this.isSelected = isExpanded
      }
    } else {
      convertView.findViewById<ImageView>(R.id.ivGroupIndicator).apply { this.visibility = View.GONE }
    }

    // Groups are matched by substring of their display name. Renaming these labels changes which
    // groups route taps to openMenuByIndex instead of expanding.
    if (alParent[groupPosition].parentName.contains("Settings") ||
      alParent[groupPosition].parentName.contains("Mutual Funds") ||
      alParent[groupPosition].parentName.contains("Links") ||
      alParent[groupPosition].parentName.contains("Option Chain")
    ) {
      // Other groups get no listener here and are left to the list view's own group click
      // handling.
      convertView.findViewById<ConstraintLayout>(R.id.layoutMenu).apply {
        setOnClickListener(object : View.OnClickListener {
          override fun onClick(v: View?) {
            (this@NavigationAdapter.context as MainActivity).openMenuByIndex(groupPosition)
          }
        })
      }
    }


    // Example: after setSelectedColors(red, grey) with selectedIndex 2, row 2 gets a red
    // background and drawerItemSelectedTextColor on its name and icon. Every other row gets grey
    // and drawerItemTextColor.
    if (selectedColor != -1) {
      if (selectedIndex == groupPosition) {
        convertView.setBackgroundColor(selectedColor)
        convertView.findViewById<TextView>(R.id.tv_name).setTextColor(
          ThemeUtils.getThemeColor(
            context,
            R.attr.drawerItemSelectedTextColor
          )
        )
        convertView.findViewById<TextView>(R.id.image_view_nav_icon).setTextColor(
          ThemeUtils.getThemeColor(
            context,
            R.attr.drawerItemSelectedTextColor
          )
        )
      } else {
        convertView.setBackgroundColor(defaultColor)
        convertView.findViewById<TextView>(R.id.tv_name).setTextColor(
          ThemeUtils.getThemeColor(
            context,
            R.attr.drawerItemTextColor
          )
        )
        convertView.findViewById<TextView>(R.id.image_view_nav_icon).setTextColor(
          ThemeUtils.getThemeColor(
            context,
            R.attr.drawerItemTextColor
          )
        )

      }
    }

    return convertView
  }

  override fun hasStableIds(): Boolean {
    return false
  }

  override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
    return true
  }

  /**
   * Only stores the colors; rows pick them up when the list redraws them, for example after
   * notifyDataSetChanged.
   */
  fun setSelectedColors(selectedColor: Int, defaultColor: Int) {
    this.selectedColor = selectedColor
    this.defaultColor = defaultColor
  }

  /**
   * view must be non-null because its context loads the typeface.
   */
  fun applyTypeface(editText: TextView, view: View?) {
    val typeface = ResourceHelper.getTypeface(
      ResourceHelper.getIconTypefaceName(), view!!.context
    )
    editText.typeface = typeface
  }

}

/**
 * The drawer's menu adapter, as MainActivity names it.
 */
typealias ParentAdapter = NavigationAdapter
