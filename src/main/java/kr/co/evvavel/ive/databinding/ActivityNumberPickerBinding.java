/*
 * Holds typed references into the number picker layout, which is rooted at a LinearLayout. inflate
 * builds the tree from R.layout.activity_number_picker and passes it to bind. bind checks eight
 * ids one after another and either returns a complete binding or throws, naming the first id it
 * could not find.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_number_picker: its root and one final reference per view with an id.
 */
public final class ActivityNumberPickerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view as numberPicker.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the root view itself rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout numberPicker;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView tvConcertName;

  @NonNull
  public final TextView tvConcertLocation;

  @NonNull
  public final TextView tvConcertDate;

  @NonNull
  public final TextView tvConcertTime;

  /**
   * AndroidX scroll container. The lookup's result is cast to this type, so the layout must
   * declare a NestedScrollView or a subclass under this id.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout layoutPickerBox;

  @NonNull
  public final Button btConfirm;

  private ActivityNumberPickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout numberPicker, @NonNull Button btnBack, @NonNull TextView tvConcertName, @NonNull TextView tvConcertLocation, @NonNull TextView tvConcertDate, @NonNull TextView tvConcertTime, @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout layoutPickerBox, @NonNull Button btConfirm) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
    this.btnBack = btnBack;
    this.tvConcertName = tvConcertName;
    this.tvConcertLocation = tvConcertLocation;
    this.tvConcertDate = tvConcertDate;
    this.tvConcertTime = tvConcertTime;
    this.nestedScrollView = nestedScrollView;
    this.layoutPickerBox = layoutPickerBox;
    this.btConfirm = btConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that the addView below decides attachment. A
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_number_picker, parent, false);
    // A true flag with a null parent fails with a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNumberPickerBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path reports the id that came back null.
    int id;
    missingId: {
      // Throws ClassCastException if the passed root is some other view type.
      LinearLayout numberPicker = (LinearLayout) rootView;

      id = R.id.btnBack;
      // Searches beneath rootView only; a null result jumps out of the labeled block.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.layoutPickerBox;
      LinearLayout layoutPickerBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutPickerBox == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root is cast once more for the private field.
      return new ActivityNumberPickerBinding((LinearLayout) rootView, numberPicker, btnBack, tvConcertName, tvConcertLocation, tvConcertDate, tvConcertTime, nestedScrollView, layoutPickerBox, btConfirm);
    }
    // Only the first missing id, in the lookup order above, is named in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
