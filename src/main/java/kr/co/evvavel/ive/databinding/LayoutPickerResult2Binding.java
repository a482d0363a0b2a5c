/*
 * Binds the layout_picker_result2 layout, whose root is a CardView with one required LinearLayout
 * child, layoutPickerResultInner. inflate builds the tree and hands its root to bind, which looks
 * that child up and wraps both the root and the child in a binding.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

public final class LayoutPickerResult2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layoutPickerResultInner;

  private LayoutPickerResult2Binding(@NonNull CardView rootView,
      @NonNull LinearLayout layoutPickerResultInner) {
    this.rootView = rootView;
    this.layoutPickerResultInner = layoutPickerResultInner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickerResult2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickerResult2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own CardView reaches bind; attachToParent true with a null
    // parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.layout_picker_result2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickerResult2Binding bind(@NonNull View rootView) {
    // With a single child, bind checks it inline and throws at once instead of using a labelled
    // block; the message carries the id's full resource name.
    int id = R.id.layoutPickerResultInner;
    LinearLayout layoutPickerResultInner = ViewBindings.findChildViewById(rootView, id);
    if (layoutPickerResultInner == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The CardView cast happens after the lookup, so a missing child is reported before a wrong
    // root type would be.
    return new LayoutPickerResult2Binding((CardView) rootView, layoutPickerResultInner);
  }
}
