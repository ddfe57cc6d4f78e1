/*
 * Opens on the important links title, then lists the links cached in SettingsCache, one row per
 * link showing its name. Tapping a row builds an ACTION_VIEW intent from the link's address and
 * starts it.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.others.ImportantLinks

/**
 * Important links: the exchange and regulator sites the server lists (Enums importantLinksNew),
 * each opened in the browser.
 */
class ImpLinksFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_imp_links, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set on the hosting activity's toolbar, not inside this fragment's layout.
        ToolbarHelper.setTitle(resources.getString(R.string.important_links), activity)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewImpLinks)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The list is read once when the view is created and is never refreshed afterwards.
        recyclerView.adapter = LinksAdapter(SettingsCache.getImportantLinks())
    }

    private fun openLink(link: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    /**
     * An inner class, so its rows can call the fragment's openLink and startActivity.
     */
    private inner class LinksAdapter(private val links: List<ImportantLinks>) :
        RecyclerView.Adapter<LinksAdapter.LinkHolder>() {

        override fun getItemCount(): Int = links.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkHolder =
            LinkHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_imp_links, parent, false))

        override fun onBindViewHolder(holder: LinkHolder, position: Int) {
            val link = links[position]
            holder.name.text = link.name
            // The listener is set again on every bind, so a recycled row opens the link it shows
            // now and not the one it showed before.
            holder.itemView.setOnClickListener { openLink(link.link) }
        }

        inner class LinkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById(R.id.txtImpLinkName)
        }
    }
}
