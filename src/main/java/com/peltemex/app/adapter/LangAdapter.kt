package com.peltemex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltemex.phoice.R

/**
 * Rows of language names for the settings language picker. filter narrows the shown rows to the
 * names containing the typed text; the full list is kept in originalList.
 */
class LangAdapter(
    private val originalList: List<String>,
    val context: Context
) : RecyclerView.Adapter<LangAdapter.ViewHolder>() {

    private var languages = originalList
    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onItemClicked(language: String)
    }

    fun setOnItemClickListener(listener: OnClickListener) {
        onClickListener = listener
    }

    fun filter(text: String) {
        languages = if (text.isBlank()) originalList else originalList.filter { it.contains(text.trim(), ignoreCase = true) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lang_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val language = languages[position]
        holder.langText.text = language
        holder.itemView.setOnClickListener { onClickListener?.onItemClicked(language) }
    }

    override fun getItemCount(): Int = languages.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val langText: TextView = itemView.findViewById(R.id.lang_text)
    }
}
