/*
 * Shows a list of strings in a spinner, using the same inflated row layout for both the closed
 * spinner and its drop-down entries.
 */
package com.peltemex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.peltemex.phoice.R

/**
 * Passes 0 as the layout resource because createViewFromResource inflates its own row layout.
 */
class CustomSpinnerVideo(context: Context, items: List<String>) : ArrayAdapter<String>(context, 0, items) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createViewFromResource(parent, position, convertView)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createViewFromResource(parent, position, convertView)
    }

    private fun createViewFromResource(parent: ViewGroup, position: Int, convertView : View?) : View {
        var view = convertView
        // A recycled convertView is reused, and a new row is inflated only when none is given.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.spinner_video, parent, false)
        }

        val string = getItem(position)
        val title = view!!.findViewById<TextView>(R.id.spinner_values_video)

        title.text = string
        return view
    }
}
