/*
 * Gives the firmware check screen a single holder of typed references to its three images, three
 * texts and two buttons. inflate builds the view tree and defers to bind. bind requires a
 * FrameLayout root, looks up each id in field order and constructs the holder only when all eight
 * are present. A missing id stops binding with a NullPointerException that names it.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_firmware_check: its root and one final reference per view with an id.
 */
public final class ActivityFirmwareCheckBinding implements ViewBinding {
  /**
   * Same object as firmwareCheck; both come from the single cast in bind, and getRoot returns this
   * one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout firmwareCheck;

  @NonNull
  public final ImageView ivBGFirmware;

  @NonNull
  public final ImageView ivGradation;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView ivOSL;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final Button btConfirm;

  private ActivityFirmwareCheckBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout firmwareCheck, @NonNull ImageView ivBGFirmware, @NonNull ImageView ivGradation, @NonNull Button btnBack, @NonNull ImageView ivOSL, @NonNull TextView tvDescription, @NonNull TextView tvLabel, @NonNull TextView tvFirmwareVersion, @NonNull Button btConfirm) {
    this.rootView = rootView;
    this.firmwareCheck = firmwareCheck;
    this.ivBGFirmware = ivBGFirmware;
    this.ivGradation = ivGradation;
    this.btnBack = btnBack;
    this.ivOSL = ivOSL;
    this.tvDescription = tvDescription;
    this.tvLabel = tvLabel;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.btConfirm = btConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmwareCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated root itself, which bind then
    // reads.
    View root = inflater.inflate(R.layout.activity_firmware_check, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareCheckBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below writes id first, so a break leaves id equal to the failing one and
    // control skips straight to the exception.
    missingId: {
      // Fails with ClassCastException for any root that is not a FrameLayout.
      FrameLayout firmwareCheck = (FrameLayout) rootView;

      id = R.id.ivBGFirmware;
      // The result is cast to ImageView on assignment, so a view of a different class registered
      // under this id throws ClassCastException instead of counting as missing.
      ImageView ivBGFirmware = ViewBindings.findChildViewById(rootView, id);
      if (ivBGFirmware == null) {
        break missingId;
      }

      id = R.id.ivGradation;
      ImageView ivGradation = ViewBindings.findChildViewById(rootView, id);
      if (ivGradation == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivOSL;
      ImageView ivOSL = ViewBindings.findChildViewById(rootView, id);
      if (ivOSL == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvFirmwareVersion;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      return new ActivityFirmwareCheckBinding((FrameLayout) rootView, firmwareCheck, ivBGFirmware, ivGradation, btnBack, ivOSL, tvDescription, tvLabel, tvFirmwareVersion, btConfirm);
    }
    // Builds the message from the first missing id in lookup order; if ivGradation and btConfirm
    // are both absent, the message names ivGradation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
