/*
 * Wraps the fragment_entry_one_time layout in a typed holder so callers reach its views without
 * repeated lookups. Both inflate overloads end in bind, and a caller can also pass an already
 * inflated root to bind directly. bind resolves six child views by id and stops with a
 * NullPointerException naming the first absent id, so a returned instance has every field filled.
 * The root view is cast to RelativeLayout, so it must be one.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * All fields are final and are set once by the private constructor, so the only way to get an
 * instance is through bind.
 */
public final class FragmentEntryOneTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardWarning;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout hintArea;

  @NonNull
  public final RecyclerView timesList;

  @NonNull
  public final TextView warning;

  @NonNull
  public final ImageView warningImage;

  private FragmentEntryOneTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardWarning, @NonNull TextView hint, @NonNull LinearLayout hintArea,
      @NonNull RecyclerView timesList, @NonNull TextView warning,
      @NonNull ImageView warningImage) {
    this.rootView = rootView;
    this.cardWarning = cardWarning;
    this.hint = hint;
    this.hintArea = hintArea;
    this.timesList = timesList;
    this.warning = warning;
    this.warningImage = warningImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntryOneTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root's layout params are not built against any container
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntryOneTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot stays false: the inflater can still derive layout
    // params from the parent, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_entry_one_time, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise addView is called on null
      // and throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntryOneTimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = net.garnetix.romanovna.R.id.cardWarning;
      CardView cardWarning = ViewBindings.findChildViewById(rootView, id);
      if (cardWarning == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hint_area;
      LinearLayout hintArea = ViewBindings.findChildViewById(rootView, id);
      if (hintArea == null) {
        break missingId;
      }

      id = R.id.times_list;
      RecyclerView timesList = ViewBindings.findChildViewById(rootView, id);
      if (timesList == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R.id.warningImage;
      ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentEntryOneTimeBinding((RelativeLayout) rootView, cardWarning, hint,
          hintArea, timesList, warning, warningImage);
    }
    // This point is reached only through a break, so id holds the first missing id.
    // getResourceName turns it into a package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
