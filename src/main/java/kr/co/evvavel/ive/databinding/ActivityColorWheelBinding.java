/*
 * Typed view holder for the colour wheel screen, binding the custom DonutColorPicker and
 * CustomBrightnessBar views alongside the back, flicker and battery buttons. bind resolves the
 * five child ids in order and throws naming the first one absent; otherwise every field is set.
 * inflate creates the view tree and hands it to bind.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import kr.co.evvavel.ive.SideViews.CustomBrightnessBar;
import kr.co.evvavel.ive.SideViews.DonutColorPicker;

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_color_wheel: its root and one final reference per view with an id.
 */
public final class ActivityColorWheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colorWheel;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final DonutColorPicker donutColorPicker;

  @NonNull
  public final CustomBrightnessBar brightnessBar;

  @NonNull
  public final Button btFlicker;

  @NonNull
  public final Button btBattery;

  /**
   * Private; instances come only from bind after all lookups succeed.
   */
  private ActivityColorWheelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout colorWheel, @NonNull Button btnBack, @NonNull DonutColorPicker donutColorPicker, @NonNull CustomBrightnessBar brightnessBar, @NonNull Button btFlicker, @NonNull Button btBattery) {
    this.rootView = rootView;
    this.colorWheel = colorWheel;
    this.btnBack = btnBack;
    this.donutColorPicker = donutColorPicker;
    this.brightnessBar = brightnessBar;
    this.btFlicker = btFlicker;
    this.btBattery = btBattery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object as colorWheel.
    return rootView;
  }

  @NonNull
  public static ActivityColorWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColorWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand below, so bind receives the layout's own root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_color_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColorWheelBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the code after this block, with id naming the missing view.
    missingId: {
      // The root is the colorWheel field itself; a non-LinearLayout root fails with
      // ClassCastException.
      LinearLayout colorWheel = (LinearLayout) rootView;

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.donutColorPicker;
      // findChildViewById is generic, so a view of another class under this id fails with
      // ClassCastException on this assignment rather than with the missing-id error.
      DonutColorPicker donutColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (donutColorPicker == null) {
        break missingId;
      }

      id = R.id.brightnessBar;
      // As with the colour picker, the layout must declare this id as a CustomBrightnessBar for
      // the assignment to succeed.
      CustomBrightnessBar brightnessBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessBar == null) {
        break missingId;
      }

      id = R.id.btFlicker;
      Button btFlicker = ViewBindings.findChildViewById(rootView, id);
      if (btFlicker == null) {
        break missingId;
      }

      id = R.id.btBattery;
      Button btBattery = ViewBindings.findChildViewById(rootView, id);
      if (btBattery == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new ActivityColorWheelBinding((LinearLayout) rootView, colorWheel, btnBack, donutColorPicker, brightnessBar, btFlicker, btBattery);
    }
    // The full resource name of the first missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
