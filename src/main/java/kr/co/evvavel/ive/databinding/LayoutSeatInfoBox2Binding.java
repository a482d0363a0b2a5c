/*
 * Binds the layout_seat_info_box2 layout, a ConstraintLayout root with two required text views
 * under the ids label and picker. inflate creates the tree and gives its root to bind. bind looks
 * up label, then picker, and throws a NullPointerException naming the first one absent; otherwise
 * it returns a binding that holds them.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

public final class LayoutSeatInfoBox2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the root itself rather than a child, so it is always the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintPickerLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView picker;

  private LayoutSeatInfoBox2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintPickerLayout, @NonNull TextView label,
      @NonNull TextView picker) {
    this.rootView = rootView;
    this.constraintPickerLayout = constraintPickerLayout;
    this.label = label;
    this.picker = picker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeatInfoBox2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeatInfoBox2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's own root for bind; attaching is done
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_seat_info_box2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeatInfoBox2Binding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of another type throws ClassCastException
    // ahead of any missing-view error.
    ConstraintLayout constraintPickerLayout = (ConstraintLayout) rootView;

    int id = R.id.label;
    TextView label = ViewBindings.findChildViewById(rootView, id);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Only reached once label was found, so a missing picker is reported only when label exists.
    id = R.id.picker;
    TextView picker = ViewBindings.findChildViewById(rootView, id);
    if (picker == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new LayoutSeatInfoBox2Binding((ConstraintLayout) rootView, constraintPickerLayout, label,
        picker);
  }
}
