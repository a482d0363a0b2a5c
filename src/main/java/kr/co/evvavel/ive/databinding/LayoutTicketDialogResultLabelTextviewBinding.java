/*
 * Binds the layout_ticket_dialog_result_label_textview layout, whose whole tree is one TextView.
 * inflate builds it and passes it to bind, which checks only for null and wraps it, since there
 * are no children to look up.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.evvavel.ive.R;

public final class LayoutTicketDialogResultLabelTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutTicketDialogResultLabelTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTicketDialogResultLabelTextviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTicketDialogResultLabelTextviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ticket_dialog_result_label_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTicketDialogResultLabelTextviewBinding bind(@NonNull View rootView) {
    // The null check is explicit because the @NonNull annotation is not enforced at runtime; the
    // exception message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new LayoutTicketDialogResultLabelTextviewBinding((TextView) rootView);
  }
}
