// Stand-in for the FlowLayoutManager library (com.xiaofeng.flowlayoutmanager), which no Maven
// registry serves: lays the items out left to right in rows, wrapping when the next item does not
// fit or the row holds maxItemsPerLine items, aligns each row, and scrolls vertically. Only the
// members the project calls.
package com.xiaofeng.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
  private Alignment alignment = Alignment.LEFT;
  private int maxItemsPerLine = Integer.MAX_VALUE;
  private int scrollOffset;
  private int contentHeight;

  @SuppressWarnings("deprecation")
  public FlowLayoutManager() {
    setAutoMeasureEnabled(true);
  }

  public FlowLayoutManager setAlignment(Alignment alignment) {
    this.alignment = alignment;
    requestLayout();
    return this;
  }

  public FlowLayoutManager maxItemsPerLine(int maxItemsPerLine) {
    this.maxItemsPerLine = maxItemsPerLine;
    requestLayout();
    return this;
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    detachAndScrapAttachedViews(recycler);
    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    int top = getPaddingTop();
    List<View> row = new ArrayList<>();
    int rowWidth = 0;
    int rowHeight = 0;
    for (int i = 0; i < state.getItemCount(); i++) {
      View view = recycler.getViewForPosition(i);
      addView(view);
      measureChildWithMargins(view, 0, 0);
      int w = widthOf(view);
      if (!row.isEmpty() && (rowWidth + w > width || row.size() >= maxItemsPerLine)) {
        layoutRow(row, rowWidth, top, width);
        top += rowHeight;
        row.clear();
        rowWidth = 0;
        rowHeight = 0;
      }
      row.add(view);
      rowWidth += w;
      rowHeight = Math.max(rowHeight, heightOf(view));
    }
    layoutRow(row, rowWidth, top, width);
    contentHeight = top + rowHeight + getPaddingBottom();
    scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
    offsetChildrenVertical(-scrollOffset);
  }

  private void layoutRow(List<View> row, int rowWidth, int top, int width) {
    int left = getPaddingLeft();
    if (alignment == Alignment.CENTER) {
      left += (width - rowWidth) / 2;
    } else if (alignment == Alignment.RIGHT) {
      left += width - rowWidth;
    }
    for (View view : row) {
      int w = widthOf(view);
      layoutDecoratedWithMargins(view, left, top, left + w, top + heightOf(view));
      left += w;
    }
  }

  private int widthOf(View view) {
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
    return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
  }

  private int heightOf(View view) {
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
    return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
  }

  @Override
  public boolean canScrollVertically() {
    return true;
  }

  @Override
  public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    int max = Math.max(0, contentHeight - getHeight());
    int target = Math.max(0, Math.min(scrollOffset + dy, max));
    int delta = target - scrollOffset;
    scrollOffset = target;
    offsetChildrenVertical(-delta);
    return delta;
  }
}
