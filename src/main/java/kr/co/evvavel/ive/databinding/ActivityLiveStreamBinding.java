/*
 * Binds the live stream screen's layout into one holder of thirteen typed child references plus
 * the root. inflate builds the tree and defers to bind. bind requires a FrameLayout root and looks
 * up all thirteen ids in field order, stopping at the first absent one with a NullPointerException
 * that names it. Both the lyBeforeConnect and lyAfterConnect groups must exist at bind time, since
 * lookup by id does not depend on visibility.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_live_stream: its root and one final reference per view with an id.
 */
public final class ActivityLiveStreamBinding implements ViewBinding {
  /**
   * Same object as live, since bind passes the one cast root into both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout live;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout lyBeforeConnect;

  @NonNull
  public final ImageButton btnOLS;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final LinearLayout lyAfterConnect;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView tvConcertName;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final ImageButton btnPre;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnNext;

  private ActivityLiveStreamBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout live, @NonNull ImageButton btnBack, @NonNull LinearLayout lyBeforeConnect, @NonNull ImageButton btnOLS, @NonNull Button btCancel, @NonNull LinearLayout lyAfterConnect, @NonNull ImageView ivPoster, @NonNull TextView tvConcertName, @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvSecond, @NonNull ImageButton btnPre, @NonNull ImageButton btnPlay, @NonNull ImageButton btnNext) {
    this.rootView = rootView;
    this.live = live;
    this.btnBack = btnBack;
    this.lyBeforeConnect = lyBeforeConnect;
    this.btnOLS = btnOLS;
    this.btCancel = btCancel;
    this.lyAfterConnect = lyAfterConnect;
    this.ivPoster = ivPoster;
    this.tvConcertName = tvConcertName;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvSecond = tvSecond;
    this.btnPre = btnPre;
    this.btnPlay = btnPlay;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root and not the parent, which only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_live_stream, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, because the parent is used directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveStreamBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block carries the failing id out in id; control falls through to
    // the return only when all thirteen lookups succeed.
    missingId: {
      // The root must be a FrameLayout, or this cast throws ClassCastException.
      FrameLayout live = (FrameLayout) rootView;

      id = R.id.btnBack;
      // Here btnBack is an ImageButton. A Button is not an ImageButton, so a layout declaring
      // btnBack as a Button would throw ClassCastException on this assignment.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.lyBeforeConnect;
      LinearLayout lyBeforeConnect = ViewBindings.findChildViewById(rootView, id);
      if (lyBeforeConnect == null) {
        break missingId;
      }

      id = R.id.btnOLS;
      ImageButton btnOLS = ViewBindings.findChildViewById(rootView, id);
      if (btnOLS == null) {
        break missingId;
      }

      id = R.id.btCancel;
      // btCancel, unlike the nearby image buttons, is typed Button, so the view under this id must
      // be a Button or a subclass of it.
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.lyAfterConnect;
      LinearLayout lyAfterConnect = ViewBindings.findChildViewById(rootView, id);
      if (lyAfterConnect == null) {
        break missingId;
      }

      id = R.id.ivPoster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.tvConcertName;
      TextView tvConcertName = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertName == null) {
        break missingId;
      }

      id = R.id.tvHour;
      // Hours, minutes and seconds are three separate TextViews, each required on its own.
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.btnPre;
      ImageButton btnPre = ViewBindings.findChildViewById(rootView, id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      return new ActivityLiveStreamBinding((FrameLayout) rootView, live, btnBack, lyBeforeConnect, btnOLS, btCancel, lyAfterConnect, ivPoster, tvConcertName, tvHour, tvMinute, tvSecond, btnPre, btnPlay, btnNext);
    }
    // Reached only via a break; for a layout missing tvMinute and btnNext, the message names
    // tvMinute, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
