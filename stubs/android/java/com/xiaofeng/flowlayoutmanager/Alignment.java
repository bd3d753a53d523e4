// Stand-in for the FlowLayoutManager library (com.xiaofeng.flowlayoutmanager), which no Maven
// registry serves: where FlowLayoutManager puts each row.
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
  LEFT,
  RIGHT,
  CENTER
}
