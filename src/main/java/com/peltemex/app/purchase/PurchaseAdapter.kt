/*
 * Shows purchase rows and tracks one selected sku by value, not by position. A tap reads the row's
 * current position and highlights it through setSelectedsku, which rebinds only the old and new
 * rows. The tap then hands the sku to the single registered listener.
 */
package com.peltemex.app.purchase

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.databinding.PurchaseListBinding

class PurchaseAdapter(
    private val purchaseItems: ArrayList<PurchaseItem>,
    private val sharedVm: HomeViewModel
) : RecyclerView.Adapter<PurchaseAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "PurchaseAdapter"
    }

    interface OnItemSelectedListener {
        fun onPurchaseRequested(sku: String)
    }

    // notified when user taps an item
    private var onItemSelectedListener: OnItemSelectedListener? = null

    /**
     * Empty means no row is selected; setSelectedsku and the click handler change it.
     */
    private var selectedSku: String = ""

    class ViewHolder(val binding: PurchaseListBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A later call replaces the earlier listener; with none set, taps still highlight.
     */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        onItemSelectedListener = listener
    }

    /** Highlights the row of [sku] without telling the listener. */
    fun setSelectedsku(sku: String) {
        val oldSku = selectedSku
        selectedSku = sku
        // Selecting "b" at index 2 while "a" at 0 is selected rebinds rows 0 and 2. An unknown or
        // empty sku just clears the highlight.
        val previousIndex = purchaseItems.indexOfFirst { it.sku == oldSku }
        if (previousIndex >= 0) notifyItemChanged(previousIndex)
        val index = purchaseItems.indexOfFirst { it.sku == sku }
        if (index >= 0) notifyItemChanged(index)
    }

    /**
     * attachToParent is false because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(PurchaseListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = purchaseItems[position]

        holder.binding.title.text = item.title
        holder.binding.subtitle.text = item.subtitle
        holder.binding.amount.text = item.amount
        // Each rebind recomputes the highlight, so a row's look changes only through
        // notifyItemChanged.
        holder.itemView.isSelected = item.sku == selectedSku

        // Set on every bind, replacing the listener left from this holder's earlier row.
        holder.itemView.setOnClickListener {
            // The row may have moved since it was bound, so read its current position.
            val current = holder.bindingAdapterPosition
            if (current == RecyclerView.NO_POSITION) return@setOnClickListener
            val sku = purchaseItems[current].sku
            setSelectedsku(sku)

            Log.d(TAG, "onBindViewHolder: selected position=$current sku=$sku")

            // Fires again when the already selected row is tapped a second time.
            onItemSelectedListener?.onPurchaseRequested(sku)
        }
    }

    override fun getItemCount(): Int = purchaseItems.size
}
