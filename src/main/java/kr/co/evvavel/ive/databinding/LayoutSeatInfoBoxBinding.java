/*
 * Binds the layout_seat_info_box layout, a ConstraintLayout root with two guidelines and two text
 * views. inflate creates the tree and hands its root to bind. bind finds guidelineLabelEnd,
 * guidelinePickStart, tv_label and tv_pick in that order and throws a NullPointerException naming
 * the first one absent. Otherwise it returns a binding over all four.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

public final class LayoutSeatInfoBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline fields hold views that position siblings inside the ConstraintLayout without
   * drawing anything, yet bind requires both to be present.
   */
  @NonNull
  public final Guideline guidelineLabelEnd;

  @NonNull
  public final Guideline guidelinePickStart;

  /**
   * Found under the id tv_label; the field name is that id with the underscore removed and
   * camel-cased, and tvPick likewise comes from tv_pick.
   */
  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPick;

  private LayoutSeatInfoBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLabelEnd, @NonNull Guideline guidelinePickStart,
      @NonNull TextView tvLabel, @NonNull TextView tvPick) {
    this.rootView = rootView;
    this.guidelineLabelEnd = guidelineLabelEnd;
    this.guidelinePickStart = guidelinePickStart;
    this.tvLabel = tvLabel;
    this.tvPick = tvPick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeatInfoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeatInfoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the layout's own root; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_seat_info_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeatInfoBoxBinding bind(@NonNull View rootView) {
    // Unlike the picker and result box bindings, this one keeps no second field for the root, so
    // the root is reached only through getRoot.
    int id = R.id.guidelineLabelEnd;
    Guideline guidelineLabelEnd = ViewBindings.findChildViewById(rootView, id);
    if (guidelineLabelEnd == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.guidelinePickStart;
    Guideline guidelinePickStart = ViewBindings.findChildViewById(rootView, id);
    if (guidelinePickStart == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_label;
    TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
    if (tvLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_pick;
    TextView tvPick = ViewBindings.findChildViewById(rootView, id);
    if (tvPick == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The ConstraintLayout cast comes last, so a missing child is reported before a wrong root
    // type, which would throw ClassCastException here.
    return new LayoutSeatInfoBoxBinding((ConstraintLayout) rootView, guidelineLabelEnd,
        guidelinePickStart, tvLabel, tvPick);
  }
}
