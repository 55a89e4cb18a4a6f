// A stand-in for SubtitleCollapsingToolbarLayout (com.hendraanggrian.material:collapsingtoolbarlayout-subtitle), not the library.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {
  @Nullable private CharSequence subtitle;
  @Nullable private Typeface collapsedSubtitleTypeface;
  @Nullable private Typeface expandedSubtitleTypeface;

  public SubtitleCollapsingToolbarLayout(@NonNull Context context) {
    super(context);
  }

  public SubtitleCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SubtitleCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The subtitle and typefaces are only stored and never drawn in this stub, unlike the library,
   * which renders the subtitle in the toolbar.
   */
  public void setSubtitle(@Nullable CharSequence subtitle) {
    this.subtitle = subtitle;
    invalidate();
  }

  @Nullable
  public CharSequence getSubtitle() {
    return subtitle;
  }

  public void setCollapsedSubtitleTypeface(@Nullable Typeface typeface) {
    collapsedSubtitleTypeface = typeface;
    invalidate();
  }

  @Nullable
  public Typeface getCollapsedSubtitleTypeface() {
    return collapsedSubtitleTypeface;
  }

  public void setExpandedSubtitleTypeface(@Nullable Typeface typeface) {
    expandedSubtitleTypeface = typeface;
    invalidate();
  }

  @Nullable
  public Typeface getExpandedSubtitleTypeface() {
    return expandedSubtitleTypeface;
  }
}
