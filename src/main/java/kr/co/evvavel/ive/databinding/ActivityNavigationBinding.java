/*
 * Wraps the navigation screen's view tree, whose root is a LinearLayout, and exposes its required
 * child views as typed final fields. Callers either use inflate, which builds the tree from
 * R.layout.activity_navigation and passes it to bind, or call bind directly on an existing tree.
 * bind looks up each id in a fixed order and stops at the first one it cannot find, throwing with
 * that id's resource name, so a constructed binding never holds a null field.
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

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_navigation: its root and one final reference per view with an id.
 */
public final class ActivityNavigationBinding implements ViewBinding {
  /**
   * Same object as navigation, because bind passes the one root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind fills it by casting the root itself.
   */
  @NonNull
  public final LinearLayout navigation;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView selectedTicketInformation;

  @NonNull
  public final LinearLayout selectedLanguage;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView selectedFirmware;

  @NonNull
  public final TextView selectedHowToUse;

  @NonNull
  public final TextView selectedQnA;

  @NonNull
  public final TextView selectedNotice;

  @NonNull
  public final TextView selectedUserPolicy;

  @NonNull
  public final TextView tvCurrentAppversion;

  private ActivityNavigationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout navigation, @NonNull Button btnBack, @NonNull TextView selectedTicketInformation, @NonNull LinearLayout selectedLanguage, @NonNull TextView tvCurrentLanguage, @NonNull TextView selectedFirmware, @NonNull TextView selectedHowToUse, @NonNull TextView selectedQnA, @NonNull TextView selectedNotice, @NonNull TextView selectedUserPolicy, @NonNull TextView tvCurrentAppversion) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.btnBack = btnBack;
    this.selectedTicketInformation = selectedTicketInformation;
    this.selectedLanguage = selectedLanguage;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.selectedFirmware = selectedFirmware;
    this.selectedHowToUse = selectedHowToUse;
    this.selectedQnA = selectedQnA;
    this.selectedNotice = selectedNotice;
    this.selectedUserPolicy = selectedUserPolicy;
    this.tvCurrentAppversion = tvCurrentAppversion;
  }

  /**
   * Returns the stored root, already narrowed to LinearLayout for callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree is built detached and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches there, so the parent only supplies layout params.
    // The explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the view that was missing.
    int id;
    // Any break leaves this labeled block and falls through to the exception; only a full set of
    // views reaches the return.
    missingId: {
      // Throws ClassCastException if the given root is not a LinearLayout.
      LinearLayout navigation = (LinearLayout) rootView;

      id = R.id.btnBack;
      // Returns null when no view with this id sits under rootView. The generic result is cast by
      // the assignment, so a view of another type under this id throws ClassCastException here.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.selectedTicketInformation;
      TextView selectedTicketInformation = ViewBindings.findChildViewById(rootView, id);
      if (selectedTicketInformation == null) {
        break missingId;
      }

      id = R.id.selectedLanguage;
      LinearLayout selectedLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguage == null) {
        break missingId;
      }

      id = R.id.tvCurrentLanguage;
      TextView tvCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.selectedFirmware;
      TextView selectedFirmware = ViewBindings.findChildViewById(rootView, id);
      if (selectedFirmware == null) {
        break missingId;
      }

      id = R.id.selectedHowToUse;
      TextView selectedHowToUse = ViewBindings.findChildViewById(rootView, id);
      if (selectedHowToUse == null) {
        break missingId;
      }

      id = R.id.selectedQnA;
      TextView selectedQnA = ViewBindings.findChildViewById(rootView, id);
      if (selectedQnA == null) {
        break missingId;
      }

      id = R.id.selectedNotice;
      TextView selectedNotice = ViewBindings.findChildViewById(rootView, id);
      if (selectedNotice == null) {
        break missingId;
      }

      id = R.id.selectedUserPolicy;
      TextView selectedUserPolicy = ViewBindings.findChildViewById(rootView, id);
      if (selectedUserPolicy == null) {
        break missingId;
      }

      id = R.id.tvCurrentAppversion;
      TextView tvCurrentAppversion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAppversion == null) {
        break missingId;
      }

      // Reached only when all ten looked-up views were found; rootView is cast again for the
      // private root field.
      return new ActivityNavigationBinding((LinearLayout) rootView, navigation, btnBack, selectedTicketInformation, selectedLanguage, tvCurrentLanguage, selectedFirmware, selectedHowToUse, selectedQnA, selectedNotice, selectedUserPolicy, tvCurrentAppversion);
    }
    // getResourceName turns the numeric id into its full resource name for the message. Ids are
    // checked in the order above, so only the first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
