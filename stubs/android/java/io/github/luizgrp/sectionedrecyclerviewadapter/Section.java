// Stand-in for the SectionedRecyclerViewAdapter library (io.github.luizgrp), which no Maven
// registry serves: one section of a SectionedRecyclerViewAdapter, an optional header row followed
// by getContentItemsTotal() item rows. Only the members the project calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
  final SectionParameters parameters;

  protected Section(SectionParameters parameters) {
    this.parameters = parameters;
  }

  final boolean hasHeader() {
    return parameters.headerResourceId != null;
  }

  /** Rows of this section in the adapter: the header, if any, and the items. */
  final int getSectionItemsTotal() {
    return (hasHeader() ? 1 : 0) + getContentItemsTotal();
  }

  public abstract int getContentItemsTotal();

  public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

  public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

  public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
    throw new UnsupportedOperationException("this section has no header view holder");
  }

  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
  }
}
