// Stand-in for the SectionedRecyclerViewAdapter library (io.github.luizgrp), which no Maven
// registry serves: a Section that keeps no loading/failed/empty state.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public abstract class StatelessSection extends Section {
  protected StatelessSection(SectionParameters parameters) {
    super(parameters);
  }
}
