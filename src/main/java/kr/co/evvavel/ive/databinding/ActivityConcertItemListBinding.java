/*
 * Turns the concert item list layout into one object holding typed, non-null references to its
 * views, so callers look each view up only once. Both inflate overloads end in bind. bind casts
 * the root, resolves every required id in a fixed order and hands the results to the private
 * constructor. A missing view ends binding with a NullPointerException that names the first absent
 * id.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_concert_item_list: its root and one final reference per view with an id.
 */
public final class ActivityConcertItemListBinding implements ViewBinding {
  /**
   * Holds the same object as concertList, because bind passes the cast root for both; getRoot
   * returns this field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout concertList;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ViewPager2 vpPoster;

  @NonNull
  public final TextView tvConcertName;

  @NonNull
  public final TextView tvConcertLocation;

  @NonNull
  public final TextView tvConcertDate;

  @NonNull
  public final TextView tvConcertTime;

  @NonNull
  public final Button btBarcode;

  @NonNull
  public final View btLine;

  @NonNull
  public final Button btNumberPicker;

  private ActivityConcertItemListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout concertList, @NonNull Button btnBack, @NonNull ViewPager2 vpPoster, @NonNull TextView tvConcertName, @NonNull TextView tvConcertLocation, @NonNull TextView tvConcertDate, @NonNull TextView tvConcertTime, @NonNull Button btBarcode, @NonNull View btLine, @NonNull Button btNumberPicker) {
    this.rootView = rootView;
    this.concertList = concertList;
    this.btnBack = btnBack;
    this.vpPoster = vpPoster;
    this.tvConcertName = tvConcertName;
    this.tvConcertLocation = tvConcertLocation;
    this.tvConcertDate = tvConcertDate;
    this.tvConcertTime = tvConcertTime;
    this.btBarcode = btBarcode;
    this.btLine = btLine;
    this.btNumberPicker = btNumberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConcertItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params come from a parent and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConcertItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; a non-null parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.activity_concert_item_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConcertItemListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view being
    // sought; only a run where every lookup succeeds reaches the return.
    missingId: {
      // Casts the root itself, so a root that is not a LinearLayout fails with ClassCastException
      // before any child is checked.
      LinearLayout concertList = (LinearLayout) rootView;

      id = R.id.btnBack;
      // The generic lookup is cast on assignment, so a view with this id of another class throws
      // ClassCastException instead of yielding null.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.vpPoster;
      ViewPager2 vpPoster = ViewBindings.findChildViewById(rootView, id);
      if (vpPoster == null) {
        break missingId;
      }

      id = R.id.tvConcertName;
      TextView tvConcertName = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertName == null) {
        break missingId;
      }

      id = R.id.tvConcertLocation;
      TextView tvConcertLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertLocation == null) {
        break missingId;
      }

      id = R.id.tvConcertDate;
      TextView tvConcertDate = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertDate == null) {
        break missingId;
      }

      id = R.id.tvConcertTime;
      TextView tvConcertTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertTime == null) {
        break missingId;
      }

      id = R.id.btBarcode;
      Button btBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btBarcode == null) {
        break missingId;
      }

      id = R.id.btLine;
      // Typed as View, so any view class under this id is accepted.
      View btLine = ViewBindings.findChildViewById(rootView, id);
      if (btLine == null) {
        break missingId;
      }

      id = R.id.btNumberPicker;
      Button btNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (btNumberPicker == null) {
        break missingId;
      }

      return new ActivityConcertItemListBinding((LinearLayout) rootView, concertList, btnBack, vpPoster, tvConcertName, tvConcertLocation, tvConcertDate, tvConcertTime, btBarcode, btLine, btNumberPicker);
    }
    // Only reached by a break. Lookups run in declaration order, so if both tvConcertDate and
    // btBarcode are absent, the message names the package-qualified tvConcertDate entry, the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
