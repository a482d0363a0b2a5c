/*
 * Binds the layout_picker_box layout, whose ConstraintLayout root holds an image and two text
 * views found under the ids ivArrow, label and picker. inflate builds the tree and passes its root
 * to bind, which collects the three children in that order, throws on the first one missing, and
 * otherwise returns a binding whose fields point at them.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

public final class LayoutPickerBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind fills both from the root, so changes made through either
   * field affect one view.
   */
  @NonNull
  public final ConstraintLayout constraintPickerLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView picker;

  private LayoutPickerBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintPickerLayout, @NonNull ImageView ivArrow,
      @NonNull TextView label, @NonNull TextView picker) {
    this.rootView = rootView;
    this.constraintPickerLayout = constraintPickerLayout;
    this.ivArrow = ivArrow;
    this.label = label;
    this.picker = picker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickerBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickerBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout's own root for bind; a non-null parent
    // still supplies its layout parameters, and attaching happens afterwards with addView.
    View root = inflater.inflate(R.layout.layout_picker_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickerBoxBinding bind(@NonNull View rootView) {
    // Each missing child breaks out of the block with its id set, for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are also missing.
      ConstraintLayout constraintPickerLayout = (ConstraintLayout) rootView;

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.picker;
      TextView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      return new LayoutPickerBoxBinding((ConstraintLayout) rootView, constraintPickerLayout, ivArrow,
          label, picker);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
