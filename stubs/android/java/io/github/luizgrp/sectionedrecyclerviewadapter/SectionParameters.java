// Stand-in for the SectionedRecyclerViewAdapter library (io.github.luizgrp), which no Maven
// registry serves: the layouts of a section's header and items. Only the members the project calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import androidx.annotation.LayoutRes;

public final class SectionParameters {
  final Integer itemResourceId;
  final Integer headerResourceId;

  private SectionParameters(Builder builder) {
    itemResourceId = builder.itemResourceId;
    headerResourceId = builder.headerResourceId;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private Integer itemResourceId;
    private Integer headerResourceId;

    private Builder() {
    }

    public Builder itemResourceId(@LayoutRes int resourceId) {
      itemResourceId = resourceId;
      return this;
    }

    public Builder headerResourceId(@LayoutRes int resourceId) {
      headerResourceId = resourceId;
      return this;
    }

    public SectionParameters build() {
      return new SectionParameters(this);
    }
  }
}
