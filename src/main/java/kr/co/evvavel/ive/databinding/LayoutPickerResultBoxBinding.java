/*
 * Binds the layout_picker_result_box layout: a ConstraintLayout root with two required text views,
 * label and picker. inflate creates the tree and passes its root to bind. bind finds both children
 * in that order and throws a NullPointerException naming the first one absent; otherwise it
 * returns a binding over them.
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

public final class LayoutPickerResultBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not to a child, so this field and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout constraintPickerLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView picker;

  private LayoutPickerResultBoxBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutPickerResultBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root is attached nowhere and gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickerResultBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_picker_result_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickerResultBoxBinding bind(@NonNull View rootView) {
    // Casting first means a root of another type fails with ClassCastException before either child
    // is searched for.
    ConstraintLayout constraintPickerLayout = (ConstraintLayout) rootView;

    // label is checked before picker, so when both are missing only label's resource name appears
    // in the message.
    int id = R.id.label;
    TextView label = ViewBindings.findChildViewById(rootView, id);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.picker;
    TextView picker = ViewBindings.findChildViewById(rootView, id);
    if (picker == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new LayoutPickerResultBoxBinding((ConstraintLayout) rootView, constraintPickerLayout,
        label, picker);
  }
}
