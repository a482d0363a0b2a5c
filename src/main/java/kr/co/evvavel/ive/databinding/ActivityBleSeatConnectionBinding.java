/*
 * Typed view holder for the BLE seat connection screen: back button, title, image, description,
 * progress bar and retry button, plus the LinearLayout root exposed as bleConnection. bind checks
 * the six child ids in declaration order and stops at the first it cannot find, throwing with that
 * id's resource name. inflate only creates the view tree and delegates to bind, so both routes
 * give the same checks.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_ble_seat_connection: its root and one final reference per view with an id.
 */
public final class ActivityBleSeatConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bleConnection;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivOLS;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button btRetry;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ActivityBleSeatConnectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bleConnection, @NonNull Button btnBack, @NonNull TextView tvTitle, @NonNull ImageView ivOLS, @NonNull TextView tvDescription, @NonNull ProgressBar progressBar, @NonNull Button btRetry) {
    this.rootView = rootView;
    this.bleConnection = bleConnection;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.ivOLS = ivOLS;
    this.tvDescription = tvDescription;
    this.progressBar = progressBar;
    this.btRetry = btRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object as bleConnection.
    return rootView;
  }

  @NonNull
  public static ActivityBleSeatConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleSeatConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below so that the inflated view, not the parent, is passed
    // to bind; a true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_ble_seat_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleSeatConnectionBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the return and lands at the error path with id naming
    // the failed view.
    missingId: {
      // The root doubles as the bleConnection field, so it needs no lookup; a root other than
      // LinearLayout fails here with ClassCastException.
      LinearLayout bleConnection = (LinearLayout) rootView;

      // id is updated before each lookup so that, on failure, it names the view that was not
      // found.
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivOLS;
      ImageView ivOLS = ViewBindings.findChildViewById(rootView, id);
      if (ivOLS == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.btRetry;
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      // Every one of the six lookups succeeded, so no field is null.
      return new ActivityBleSeatConnectionBinding((LinearLayout) rootView, bleConnection, btnBack, tvTitle, ivOLS, tvDescription, progressBar, btRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing, say, progressBar fails here with that id's resource name, before any later
    // id is checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
