/*
 * Binds the main screen's layout into typed references to its buttons and image, plus a nested
 * binding for the bottom sheet. inflate builds the tree and defers to bind. bind requires a
 * CoordinatorLayout root, checks each id in order and wraps the bottom sheet view with
 * LayoutBottomSheetBinding.bind before constructing the holder. The first missing id ends binding
 * with a NullPointerException naming it.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_main: its root and one final reference per view with an id.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as main; both come from the cast root in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final Button btnNotice;

  @NonNull
  public final Button btnLive;

  @NonNull
  public final Button selectedHome;

  @NonNull
  public final Button selectedConcertMode;

  @NonNull
  public final Button selectedSelfMode;

  @NonNull
  public final Button selectedMenu;

  @NonNull
  public final ImageView ivMainLS;

  /**
   * Holds the binding object built from the bottom_sheet view, not the view itself.
   */
  @NonNull
  public final LayoutBottomSheetBinding bottomSheet;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout main, @NonNull Button btnNotice, @NonNull Button btnLive, @NonNull Button selectedHome, @NonNull Button selectedConcertMode, @NonNull Button selectedSelfMode, @NonNull Button selectedMenu, @NonNull ImageView ivMainLS, @NonNull LayoutBottomSheetBinding bottomSheet) {
    this.rootView = rootView;
    this.main = main;
    this.btnNotice = btnNotice;
    this.btnLive = btnLive;
    this.selectedHome = selectedHome;
    this.selectedConcertMode = selectedConcertMode;
    this.selectedSelfMode = selectedSelfMode;
    this.selectedMenu = selectedMenu;
    this.ivMainLS = ivMainLS;
    this.bottomSheet = bottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; attaching happens below
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id for the message after the block.
    missingId: {
      // Any root other than a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.btnNotice;
      Button btnNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnNotice == null) {
        break missingId;
      }

      id = R.id.btnLive;
      Button btnLive = ViewBindings.findChildViewById(rootView, id);
      if (btnLive == null) {
        break missingId;
      }

      id = R.id.selectedHome;
      Button selectedHome = ViewBindings.findChildViewById(rootView, id);
      if (selectedHome == null) {
        break missingId;
      }

      id = R.id.selectedConcertMode;
      Button selectedConcertMode = ViewBindings.findChildViewById(rootView, id);
      if (selectedConcertMode == null) {
        break missingId;
      }

      id = R.id.selectedSelfMode;
      Button selectedSelfMode = ViewBindings.findChildViewById(rootView, id);
      if (selectedSelfMode == null) {
        break missingId;
      }

      id = R.id.selectedMenu;
      Button selectedMenu = ViewBindings.findChildViewById(rootView, id);
      if (selectedMenu == null) {
        break missingId;
      }

      id = R.id.ivMainLS;
      ImageView ivMainLS = ViewBindings.findChildViewById(rootView, id);
      if (ivMainLS == null) {
        break missingId;
      }

      // The resource id is spelled bottom_sheet while the field is bottomSheet.
      id = R.id.bottom_sheet;
      // Fetched as a plain View because it is only handed on to the nested bind, not stored.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // Runs only after every other lookup has passed; an exception from this nested bind is not
      // caught here and propagates out of this method.
      LayoutBottomSheetBinding binding_bottomSheet = LayoutBottomSheetBinding.bind(bottomSheet);

      return new ActivityMainBinding((CoordinatorLayout) rootView, main, btnNotice, btnLive, selectedHome, selectedConcertMode, selectedSelfMode, selectedMenu, ivMainLS, binding_bottomSheet);
    }
    // Reached only by a break; with both selectedHome and ivMainLS absent, the message names
    // selectedHome, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
