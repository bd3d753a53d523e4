// Stand-in for the SectionedRecyclerViewAdapter library (io.github.luizgrp), which no Maven
// registry serves: a RecyclerView adapter whose rows are the rows of its sections, in the order the
// sections were added. Only the members the project calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final int VIEW_TYPE_HEADER = 0;
  public static final int VIEW_TYPE_ITEM_LOADED = 2;

  private final List<Section> sections = new ArrayList<>();

  public void addSection(Section section) {
    sections.add(section);
  }

  public void removeAllSections() {
    sections.clear();
  }

  @Override
  public int getItemCount() {
    int count = 0;
    for (Section section : sections) {
      count += section.getSectionItemsTotal();
    }
    return count;
  }

  /** The view type tells the section (its index) and the row kind, for onCreateViewHolder. */
  @Override
  public int getItemViewType(int position) {
    int start = 0;
    for (int i = 0; i < sections.size(); i++) {
      Section section = sections.get(i);
      int end = start + section.getSectionItemsTotal();
      if (position < end) {
        boolean header = section.hasHeader() && position == start;
        return i * 3 + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED);
      }
      start = end;
    }
    throw new IndexOutOfBoundsException("no section at position " + position);
  }

  /** VIEW_TYPE_HEADER or VIEW_TYPE_ITEM_LOADED for the row at position. */
  public int getSectionItemViewType(int position) {
    return getItemViewType(position) % 3;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Section section = sections.get(viewType / 3);
    boolean header = viewType % 3 == VIEW_TYPE_HEADER;
    int layout = header ? section.parameters.headerResourceId : section.parameters.itemResourceId;
    View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    Section section = getSectionForPosition(position);
    int offset = position - getSectionPosition(section);
    if (section.hasHeader()) {
      if (offset == 0) {
        section.onBindHeaderViewHolder(holder);
        return;
      }
      offset--;
    }
    section.onBindItemViewHolder(holder, offset);
  }

  /** The adapter position of the section's first row. */
  public int getSectionPosition(Section section) {
    int start = 0;
    for (Section s : sections) {
      if (s == section) {
        return start;
      }
      start += s.getSectionItemsTotal();
    }
    throw new IllegalArgumentException("section not in this adapter");
  }

  public Section getSectionForPosition(int position) {
    return sections.get(getItemViewType(position) / 3);
  }
}
