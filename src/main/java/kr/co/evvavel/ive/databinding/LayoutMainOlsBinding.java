/*
 * Wraps the OLS info layout, whose root is a ConstraintLayout, with typed fields for its five
 * required child views. It can inflate R.layout.layout_main_ols itself or, as
 * LayoutBottomSheetBinding does, be bound to an already included tree through bind. bind checks
 * ids in order and throws, naming the first absent one.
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

/**
 * Binding for layout_main_ols: its root and one final reference per view with an id.
 */
public final class LayoutMainOlsBinding implements ViewBinding {
  /**
   * There is no public alias for the root here, unlike the activity bindings, so getRoot is the
   * only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOLS;

  @NonNull
  public final TextView tvFirmwareVersionLabel;

  @NonNull
  public final TextView tvFirmwareVersion;

  /**
   * Looked up under the id layout_register, which differs from the layoutRegister id used by the
   * same-named field in LayoutMainTicketBinding.
   */
  @NonNull
  public final ConstraintLayout layoutRegister;

  @NonNull
  public final TextView registerTextview;

  private LayoutMainOlsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivOLS, @NonNull TextView tvFirmwareVersionLabel, @NonNull TextView tvFirmwareVersion, @NonNull ConstraintLayout layoutRegister, @NonNull TextView registerTextview) {
    this.rootView = rootView;
    this.ivOLS = ivOLS;
    this.tvFirmwareVersionLabel = tvFirmwareVersionLabel;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.layoutRegister = layoutRegister;
    this.registerTextview = registerTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainOlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Any requested attachment is done by addView after inflation, so parent must then be non-null.
   */
  @NonNull
  public static LayoutMainOlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_main_ols, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainOlsBinding bind(@NonNull View rootView) {
    // Tracks the id under test so the message after the block names it.
    int id;
    missingId: {
      // Unlike the activity bindings, the root is not cast before the lookups, so a wrong root
      // type is only noticed at the return.
      id = R.id.ivOLS;
      ImageView ivOLS = ViewBindings.findChildViewById(rootView, id);
      if (ivOLS == null) {
        break missingId;
      }

      id = R.id.tvFirmwareVersionLabel;
      TextView tvFirmwareVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersionLabel == null) {
        break missingId;
      }

      id = R.id.tvFirmwareVersion;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.layout_register;
      ConstraintLayout layoutRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegister == null) {
        break missingId;
      }

      id = R.id.registerTextview;
      TextView registerTextview = ViewBindings.findChildViewById(rootView, id);
      if (registerTextview == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new LayoutMainOlsBinding((ConstraintLayout) rootView, ivOLS, tvFirmwareVersionLabel, tvFirmwareVersion, layoutRegister, registerTextview);
    }
    // Reached through a break when one of the five lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
