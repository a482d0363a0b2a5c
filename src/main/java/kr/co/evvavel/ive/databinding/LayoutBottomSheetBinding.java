/*
 * Binds the bottom sheet, a LinearLayout holding three included sub-layouts. Each is exposed
 * through its own nested binding rather than as a raw view. bind finds each include's root by its
 * id, then calls that layout's own bind, which checks its own ids and may itself throw. The outer
 * exception covers only the three include ids.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

/**
 * Binding for layout_bottom_sheet: its root and one final reference per view with an id.
 */
public final class LayoutBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by LayoutMainTicketBinding.bind on the view found under bottom_seatinfo_empty.
   */
  @NonNull
  public final LayoutMainTicketBinding bottomSeatinfoEmpty;

  @NonNull
  public final LayoutMainTicketExistBinding bottomSeatinfoExist;

  @NonNull
  public final LayoutMainOlsBinding bottomOlsinfo;

  private LayoutBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LayoutMainTicketBinding bottomSeatinfoEmpty, @NonNull LayoutMainTicketExistBinding bottomSeatinfoExist, @NonNull LayoutMainOlsBinding bottomOlsinfo) {
    this.rootView = rootView;
    this.bottomSeatinfoEmpty = bottomSeatinfoEmpty;
    this.bottomSeatinfoExist = bottomSeatinfoExist;
    this.bottomOlsinfo = bottomOlsinfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include's id is the one looked up; the view returned is the included layout's root.
      id = R.id.bottom_seatinfo_empty;
      View bottomSeatinfoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeatinfoEmpty == null) {
        break missingId;
      }
      // The nested bind runs at once, so a fault inside this include surfaces before the next
      // include is checked, and its message names the inner id.
      LayoutMainTicketBinding binding_bottomSeatinfoEmpty = LayoutMainTicketBinding.bind(bottomSeatinfoEmpty);

      id = R.id.bottom_seatinfo_exist;
      View bottomSeatinfoExist = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeatinfoExist == null) {
        break missingId;
      }
      LayoutMainTicketExistBinding binding_bottomSeatinfoExist = LayoutMainTicketExistBinding.bind(bottomSeatinfoExist);

      id = R.id.bottom_olsinfo;
      View bottomOlsinfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomOlsinfo == null) {
        break missingId;
      }
      LayoutMainOlsBinding binding_bottomOlsinfo = LayoutMainOlsBinding.bind(bottomOlsinfo);

      // The root is cast only here, after all three nested bindings succeeded; a root that is not
      // a LinearLayout throws ClassCastException at this point.
      return new LayoutBottomSheetBinding((LinearLayout) rootView, binding_bottomSeatinfoEmpty, binding_bottomSeatinfoExist, binding_bottomOlsinfo);
    }
    // Reached only through a break for one of the three include ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
