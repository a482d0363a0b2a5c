/*
 * Binds the ticket layout, whose root is a ConstraintLayout and which has exactly one required
 * child, looked up by the layoutRegister id. LayoutBottomSheetBinding calls bind on its
 * bottom_seatinfo_empty include; inflate builds the layout on its own.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

/**
 * Binding for layout_main_ticket: its root and one final reference per view with an id.
 */
public final class LayoutMainTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child field; a missing id makes bind throw rather than leave it null.
   */
  @NonNull
  public final ConstraintLayout layoutRegister;

  private LayoutMainTicketBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutRegister) {
    this.rootView = rootView;
    this.layoutRegister = layoutRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_main_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainTicketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is a single lookup, so the labeled block either returns or breaks with this id.
      id = R.id.layoutRegister;
      ConstraintLayout layoutRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegister == null) {
        break missingId;
      }

      // The root type is checked by this cast, and only after the child was found.
      return new LayoutMainTicketBinding((ConstraintLayout) rootView, layoutRegister);
    }
    // The only id that can reach this message is layoutRegister.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
