/*
 * Gives typed, direct access to the views of the layout_main_ticket_exist layout, so callers read
 * them as fields instead of searching the tree each time. Both inflate methods build the view tree
 * from that layout and hand its root to bind. bind looks up twenty-five required children by id
 * and stops at the first one that is absent; otherwise it passes all of them, with the root, to
 * the private constructor. The root must be a ConstraintLayout, and once a binding is built, its
 * final fields always point at the same views.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

/**
 * A binding can only be obtained through bind or the inflate methods, because the constructor is
 * private; each public field then names one view inside the root.
 */
public final class LayoutMainTicketExistBinding implements ViewBinding {
  /**
   * The top-level ConstraintLayout of the inflated layout, reached from outside only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView Textview1;

  @NonNull
  public final LinearLayout TicketLay;

  @NonNull
  public final CardView cardview1;

  /**
   * The guideline fields hold ConstraintLayout guidelines, which place sibling views but draw
   * nothing, yet bind still requires each of them to exist.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline100;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guidelineRegisterICBottom;

  @NonNull
  public final Guideline guidelineRegisterICEnd;

  @NonNull
  public final Guideline guidelineRegisterICStart;

  @NonNull
  public final Guideline guidelineRegisterICTop;

  @NonNull
  public final Guideline guidelineRegisterTextEnd;

  @NonNull
  public final Guideline guidelineRegisterTextStart;

  @NonNull
  public final Guideline guidelineRegisterTvBottom;

  @NonNull
  public final ImageView imageView2;

  /**
   * A nested ConstraintLayout inside the root, a separate object from rootView despite sharing its
   * type.
   */
  @NonNull
  public final ConstraintLayout layoutReRegister;

  /**
   * Looked up under the id linearLayout_pickerBox; the field drops the underscore, so search
   * layouts by that id rather than by this name.
   */
  @NonNull
  public final LinearLayout linearLayoutPickerBox;

  @NonNull
  public final TextView registerTextview;

  @NonNull
  public final TextView tvConcertDate;

  @NonNull
  public final TextView tvConcertLocation;

  @NonNull
  public final TextView tvConcertName;

  @NonNull
  public final TextView tvConcertTime;

  /**
   * Only stores references and checks nothing, so bind must have confirmed every argument non-null
   * before calling it.
   */
  private LayoutMainTicketExistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView Textview1, @NonNull LinearLayout TicketLay, @NonNull CardView cardview1,
      @NonNull Guideline guideline1, @NonNull Guideline guideline100, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull Guideline guideline6, @NonNull Guideline guidelineRegisterICBottom,
      @NonNull Guideline guidelineRegisterICEnd, @NonNull Guideline guidelineRegisterICStart,
      @NonNull Guideline guidelineRegisterICTop, @NonNull Guideline guidelineRegisterTextEnd,
      @NonNull Guideline guidelineRegisterTextStart, @NonNull Guideline guidelineRegisterTvBottom,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout layoutReRegister,
      @NonNull LinearLayout linearLayoutPickerBox, @NonNull TextView registerTextview,
      @NonNull TextView tvConcertDate, @NonNull TextView tvConcertLocation,
      @NonNull TextView tvConcertName, @NonNull TextView tvConcertTime) {
    this.rootView = rootView;
    this.Textview1 = Textview1;
    this.TicketLay = TicketLay;
    this.cardview1 = cardview1;
    this.guideline1 = guideline1;
    this.guideline100 = guideline100;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guidelineRegisterICBottom = guidelineRegisterICBottom;
    this.guidelineRegisterICEnd = guidelineRegisterICEnd;
    this.guidelineRegisterICStart = guidelineRegisterICStart;
    this.guidelineRegisterICTop = guidelineRegisterICTop;
    this.guidelineRegisterTextEnd = guidelineRegisterTextEnd;
    this.guidelineRegisterTextStart = guidelineRegisterTextStart;
    this.guidelineRegisterTvBottom = guidelineRegisterTvBottom;
    this.imageView2 = imageView2;
    this.layoutReRegister = layoutReRegister;
    this.linearLayoutPickerBox = linearLayoutPickerBox;
    this.registerTextview = registerTextview;
    this.tvConcertDate = tvConcertDate;
    this.tvConcertLocation = tvConcertLocation;
    this.tvConcertName = tvConcertName;
    this.tvConcertTime = tvConcertTime;
  }

  /**
   * Returns ConstraintLayout instead of the interface's View, so callers can use
   * constraint-specific methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the tree is built with no parent, so the root is
   * attached nowhere and gets no layout parameters from a parent until the caller adds it
   * somewhere.
   */
  @NonNull
  public static LayoutMainTicketExistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since the root is added with
   * parent.addView and a null parent throws NullPointerException there.
   */
  @NonNull
  public static LayoutMainTicketExistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call, so inflate returns the layout's own root, which bind
    // needs, rather than the parent; a non-null parent still supplies matching layout parameters
    // for that root.
    View root = inflater.inflate(R.layout.layout_main_ticket_exist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each required id in field order and returns a binding only
   * when all are found; because the search stops at the first absence, only that id is named in
   * the exception even if several children are missing.
   */
  @NonNull
  public static LayoutMainTicketExistBinding bind(@NonNull View rootView) {
    // Each missing child breaks out of the block with its id set, for the error below.
    int id;
    // The block ends in a return, so control reaches the lines after it only through a break, with
    // id holding the lookup that failed.
    missingId: {
      // id is reassigned before every lookup so that, on a break, it still holds the id of the
      // view that could not be found.
      id = R.id.Textview1;
      TextView Textview1 = ViewBindings.findChildViewById(rootView, id);
      if (Textview1 == null) {
        break missingId;
      }

      // findChildViewById is generic and takes its result type from the variable, so a view of the
      // wrong class under this id fails with ClassCastException at the assignment rather than
      // being reported as missing.
      id = R.id.TicketLay;
      LinearLayout TicketLay = ViewBindings.findChildViewById(rootView, id);
      if (TicketLay == null) {
        break missingId;
      }

      id = R.id.cardview1;
      CardView cardview1 = ViewBindings.findChildViewById(rootView, id);
      if (cardview1 == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline100;
      Guideline guideline100 = ViewBindings.findChildViewById(rootView, id);
      if (guideline100 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guidelineRegisterICBottom;
      Guideline guidelineRegisterICBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRegisterICBottom == null) {
        break missingId;
      }

      id = R.id.guidelineRegisterICEnd;
      Guideline guidelineRegisterICEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRegisterICEnd == null) {
        break missingId;
      }

      id = R.id.guidelineRegisterICStart;
      Guideline guidelineRegisterICStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRegisterICStart == null) {
        break missingId;
      }

      id = R.id.guidelineRegisterICTop;
      Guideline guidelineRegisterICTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRegisterICTop == null) {
        break missingId;
      }

      id = R.id.guidelineRegisterTextEnd;
      Guideline guidelineRegisterTextEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRegisterTextEnd == null) {
        break missingId;
      }

      id = R.id.guidelineRegisterTextStart;
      Guideline guidelineRegisterTextStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRegisterTextStart == null) {
        break missingId;
      }

      id = R.id.guidelineRegisterTvBottom;
      Guideline guidelineRegisterTvBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRegisterTvBottom == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layoutReRegister;
      ConstraintLayout layoutReRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutReRegister == null) {
        break missingId;
      }

      id = R.id.linearLayout_pickerBox;
      LinearLayout linearLayoutPickerBox = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPickerBox == null) {
        break missingId;
      }

      id = R.id.registerTextview;
      TextView registerTextview = ViewBindings.findChildViewById(rootView, id);
      if (registerTextview == null) {
        break missingId;
      }

      // The four concert text views are looked up in the order date, location, name, time, which
      // is also the order in which a failure among them is reported.
      id = R.id.tvConcertDate;
      TextView tvConcertDate = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertDate == null) {
        break missingId;
      }

      id = R.id.tvConcertLocation;
      TextView tvConcertLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertLocation == null) {
        break missingId;
      }

      id = R.id.tvConcertName;
      TextView tvConcertName = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertName == null) {
        break missingId;
      }

      id = R.id.tvConcertTime;
      TextView tvConcertTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertTime == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of the wrong type with a missing
      // child reports the missing id, while one with all children present throws
      // ClassCastException here.
      return new LayoutMainTicketExistBinding((ConstraintLayout) rootView, Textview1, TicketLay,
          cardview1, guideline1, guideline100, guideline2, guideline3, guideline4, guideline5,
          guideline6, guidelineRegisterICBottom, guidelineRegisterICEnd,
          guidelineRegisterICStart, guidelineRegisterICTop, guidelineRegisterTextEnd,
          guidelineRegisterTextStart, guidelineRegisterTvBottom, imageView2, layoutReRegister,
          linearLayoutPickerBox, registerTextview, tvConcertDate, tvConcertLocation,
          tvConcertName, tvConcertTime);
    }
    // Turns the int id into its full resource name for the message, for example
    // "kr.co.evvavel.ive:id/tvConcertTime" when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
