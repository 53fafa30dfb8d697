/*
 * Shows purchase options in a RecyclerView and tracks one selected sku. Each bind highlights the
 * row whose sku matches selectedSku. A tap moves the selection, redraws the old and new rows, then
 * passes the sku to the listener. updateItems swaps the whole list, and resetSelection clears the
 * highlight.
 */
package com.peltemex.app.fragment.purchaselive

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltemex.phoice.R

class PurchaseLiveAdapter(
    private var purchaseItems: List<PurchaseLiveItems>
) : RecyclerView.Adapter<PurchaseLiveAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "PurchaseAdapter"
    }

    interface OnItemSelectedListener {
        fun onPurchaseRequested(sku: String)
    }

    // notified when user taps an item
    var onItemSelectedListener: OnItemSelectedListener? = null

    /**
     * An empty string means nothing is selected. Only taps and resetSelection change it.
     */
    var selectedSku: String = ""
        private set

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val subtitle: TextView = itemView.findViewById(R.id.subtitle)
        val amount: TextView = itemView.findViewById(R.id.amount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.purchase_list_live, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = purchaseItems[position]

        holder.title.text = item.title
        holder.subtitle.text = item.subtitle
        holder.amount.text = item.amount
        // This is set on every bind, true or false, because a recycled view keeps the selected
        // flag of the row it showed before.
        holder.itemView.isSelected = item.sku == selectedSku

        holder.itemView.setOnClickListener {
            val oldSku = selectedSku
            selectedSku = item.sku

            // The previous row is found by its sku rather than a stored index, so it still works
            // after updateItems. The result is -1 when nothing was selected or the sku is gone,
            // and that case is skipped.
            val previousIndex = purchaseItems.indexOfFirst { it.sku == oldSku }
            if (previousIndex >= 0) notifyItemChanged(previousIndex)
            notifyItemChanged(position)

            Log.d(TAG, "onBindViewHolder: selected position=$position sku=${item.sku}")

            onItemSelectedListener?.onPurchaseRequested(item.sku)
        }
    }

    override fun getItemCount(): Int = purchaseItems.size

    fun updateItems(newItems: List<PurchaseLiveItems>) {
        this.purchaseItems = newItems
        notifyDataSetChanged()
    }

    fun resetSelection() {
        // The index is looked up before the sku is cleared. For example, if the selected sku sits
        // at index 2, it is cleared and row 2 is redrawn without its highlight.
        val index = purchaseItems.indexOfFirst { it.sku == selectedSku }
        selectedSku = ""
        if (index >= 0) notifyItemChanged(index)
    }
}
