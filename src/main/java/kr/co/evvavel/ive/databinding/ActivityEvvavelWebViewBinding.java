/*
 * Wraps the web view screen's layout so callers get its back button and WebView as typed, non-null
 * fields. inflate defers to bind, which checks the root's class and both ids and throws a
 * NullPointerException naming the first one missing.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_evvavel_web_view: its root and one final reference per view with an id.
 */
public final class ActivityEvvavelWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout web;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final WebView webView;

  private ActivityEvvavelWebViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout web, @NonNull Button btnBack, @NonNull WebView webView) {
    this.rootView = rootView;
    this.web = web;
    this.btnBack = btnBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvvavelWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvvavelWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout's own root is returned; attaching, when asked, is
    // done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_evvavel_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvvavelWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id holding the lookup that failed;
    // with btnBack absent, webView is never searched for.
    missingId: {
      // The root doubles as the web field and must be a LinearLayout, or this cast throws
      // ClassCastException.
      LinearLayout web = (LinearLayout) rootView;

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityEvvavelWebViewBinding((LinearLayout) rootView, web, btnBack, webView);
    }
    // Only reached after a break; the id becomes its package-qualified resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
