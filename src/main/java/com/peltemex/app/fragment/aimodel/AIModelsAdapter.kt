/*
 * Drives a single-choice RecyclerView in which each row shows a model's key, value and a radio
 * button. Selection is kept in the isSelected flag of the shared UseCaseModel objects, not in the
 * adapter. Calling updateList or resetList copies only the list, so the flags carry across
 * filtering and restoring.
 */
package com.peltemex.app.fragment.aimodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltemex.app.dataclass.UseCaseModel
import com.peltemex.phoice.R

class AIModelsAdapter(
    private val originalList: List<UseCaseModel>,
    private val onModelSelected: (UseCaseModel) -> Unit
) : RecyclerView.Adapter<AIModelsAdapter.AIModelViewHolder>() {

    /**
     * This is the list currently shown; it starts as a copy of originalList and holds the same
     * item objects.
     */
    private var models = originalList.toMutableList()

    inner class AIModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val modelName: TextView = itemView.findViewById(R.id.modelName)
        val modelDescription: TextView = itemView.findViewById(R.id.modelDescription)
        val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AIModelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_model, parent, false)
        return AIModelViewHolder(view)
    }



    override fun onBindViewHolder(holder: AIModelViewHolder, position: Int) {
        val model = models[position]
        holder.modelName.text = model.key
        holder.modelDescription.text = model.value
        holder.radioButton.isChecked = model.isSelected

        // The listener is set again on each bind, so a recycled holder always acts on the model
        // now at its position.
        holder.radioButton.setOnClickListener {
            // Reset selection
            originalList.forEach { it.isSelected = false }
            models.forEach { it.isSelected = false }

            // Mark only this one selected
            model.isSelected = true
            // A full rebind is needed so the row that was checked before redraws unchecked.
            notifyDataSetChanged() // triggers UI update for all items

            onModelSelected(model) // Callback
        }
    }

    override fun getItemCount() = models.size

    fun updateList(newList: List<UseCaseModel>) {
        models = newList.toMutableList()
        notifyDataSetChanged()
    }

    fun resetList() {
        models = originalList.toMutableList()
        notifyDataSetChanged()
    }
}
