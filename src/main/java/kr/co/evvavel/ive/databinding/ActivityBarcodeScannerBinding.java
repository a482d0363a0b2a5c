/*
 * Holds typed references to the views of the barcode scanner layout. inflate builds the view tree
 * and passes it to bind, which looks up each required child by id and either returns the filled
 * binding or throws naming the first id it cannot find. The layout's root is itself the barcode
 * field.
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
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_barcode_scanner: its root and one final reference per view with an id.
 */
public final class ActivityBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barcode;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  @NonNull
  public final Button btNumberPicker;

  private ActivityBarcodeScannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout barcode, @NonNull Button btnBack, @NonNull DecoratedBarcodeView zxingBarcodeScanner, @NonNull Button btNumberPicker) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.btnBack = btnBack;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
    this.btNumberPicker = btNumberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflated view itself, not the parent, is returned; with
    // attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // the message below can name it.
    missingId: {
      // The root is the barcode view itself and needs no lookup; the cast fails with
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout barcode = (LinearLayout) rootView;

      id = R.id.btnBack;
      // Looked up among the root's descendants; a null result means the layout lacks this id.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.zxingBarcodeScanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      id = R.id.btNumberPicker;
      Button btNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (btNumberPicker == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so every public field is non-null.
      return new ActivityBarcodeScannerBinding((LinearLayout) rootView, barcode, btnBack, zxingBarcodeScanner, btNumberPicker);
    }
    // getResourceName gives the full package:id/name form, such as ending in id/btnBack, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
