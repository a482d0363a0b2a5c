/*
 * Binds the layout_ticket_result_label_textview layout, a single TextView with no children.
 * inflate builds that view and hands it to bind, which rejects null, casts it to TextView and
 * wraps it.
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

public final class LayoutTicketResultLabelTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutTicketResultLabelTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTicketResultLabelTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTicketResultLabelTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflating, so the inflated TextView, not the parent,
    // reaches bind.
    View root = inflater.inflate(R.layout.layout_ticket_result_label_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTicketResultLabelTextviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root to TextView; any other view type throws ClassCastException.
    return new LayoutTicketResultLabelTextviewBinding((TextView) rootView);
  }
}
