/*
 * RecyclerView adapter for roulette cells: it inflates the item layout into a StockViewHolder and
 * binds entries by position from an optional RouletteDataSource.
 */
package com.vk.stickers.roulette.roulett_view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.RouletteLayouts

class RouletteAdapter(private val dataSource: RouletteDataSource?): RecyclerView.Adapter<StockViewHolder>() {

    override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
        holder.bind(dataSource?.getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(RouletteLayouts.item, parent, false)
        return StockViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null data source means an empty list. With one present, getItem may still return null,
        // and the holder ignores that.
        return dataSource?.getCount() ?: 0
    }
}
