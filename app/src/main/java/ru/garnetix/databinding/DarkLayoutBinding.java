/*
 * Binds the dark_layout layout, whose root LinearLayout is its only bound view. The inflate
 * methods build the tree and end in bind. bind rejects a null view, casts it and stores the same
 * object both as the root and as darkLayout.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.R;

public final class DarkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout darkLayout;

  private DarkLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout darkLayout) {
    this.rootView = rootView;
    this.darkLayout = darkLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment, if requested, happens next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DarkLayoutBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java. Without this check, a null argument would
    // yield a binding whose root and darkLayout were both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Without a child lookup, the only failure left is the cast, which throws ClassCastException
    // if the root is not a LinearLayout.
    LinearLayout darkLayout = (LinearLayout) rootView;

    return new DarkLayoutBinding((LinearLayout) rootView, darkLayout);
  }
}
