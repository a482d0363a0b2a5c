/*
 * Gives the ticket check screen typed access to its views, with a LinearLayout root. inflate
 * builds the tree from R.layout.activity_ticket_check and hands it to bind. bind checks twelve ids
 * in a fixed sequence. The first one not found aborts with a NullPointerException naming it;
 * otherwise all views go to the private constructor.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_ticket_check: its root and one final reference per view with an id.
 */
public final class ActivityTicketCheckBinding implements ViewBinding {
  /**
   * Root of the tree; the same instance is also stored as ticketCheck.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from casting the root, not from an id lookup, so it can never be missing.
   */
  @NonNull
  public final LinearLayout ticketCheck;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView ivTicketData;

  @NonNull
  public final TextView tvConcertName;

  @NonNull
  public final TextView tvConcertLocation;

  @NonNull
  public final TextView tvConcertDateLabel;

  @NonNull
  public final TextView tvConcertDate;

  @NonNull
  public final TextView tvConcertTimeLabel;

  @NonNull
  public final TextView tvConcertTime;

  @NonNull
  public final LinearLayout layoutPickerBox;

  @NonNull
  public final Button btReInputData;

  /**
   * Typed as a plain View, so any widget declared under this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View btLine;

  @NonNull
  public final Button btCheckData;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private ActivityTicketCheckBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ticketCheck, @NonNull Button btnBack, @NonNull ImageView ivTicketData, @NonNull TextView tvConcertName, @NonNull TextView tvConcertLocation, @NonNull TextView tvConcertDateLabel, @NonNull TextView tvConcertDate, @NonNull TextView tvConcertTimeLabel, @NonNull TextView tvConcertTime, @NonNull LinearLayout layoutPickerBox, @NonNull Button btReInputData, @NonNull View btLine, @NonNull Button btCheckData) {
    this.rootView = rootView;
    this.ticketCheck = ticketCheck;
    this.btnBack = btnBack;
    this.ivTicketData = ivTicketData;
    this.tvConcertName = tvConcertName;
    this.tvConcertLocation = tvConcertLocation;
    this.tvConcertDateLabel = tvConcertDateLabel;
    this.tvConcertDate = tvConcertDate;
    this.tvConcertTimeLabel = tvConcertTimeLabel;
    this.tvConcertTime = tvConcertTime;
    this.layoutPickerBox = layoutPickerBox;
    this.btReInputData = btReInputData;
    this.btLine = btLine;
    this.btCheckData = btCheckData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the explicit addView honours the flag instead.
    View root = inflater.inflate(R.layout.activity_ticket_check, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketCheckBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the code after the block can name it.
    int id;
    // Every break exits to the error path; finishing all checks returns before the block ends.
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException before any lookup.
      LinearLayout ticketCheck = (LinearLayout) rootView;

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivTicketData;
      // The generic lookup result is cast to ImageView by this assignment, so a view of another
      // type under this id throws ClassCastException.
      ImageView ivTicketData = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketData == null) {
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

      id = R.id.tvConcertDateLabel;
      TextView tvConcertDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertDateLabel == null) {
        break missingId;
      }

      id = R.id.tvConcertDate;
      TextView tvConcertDate = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertDate == null) {
        break missingId;
      }

      id = R.id.tvConcertTimeLabel;
      TextView tvConcertTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvConcertTime;
      TextView tvConcertTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConcertTime == null) {
        break missingId;
      }

      id = R.id.layoutPickerBox;
      LinearLayout layoutPickerBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutPickerBox == null) {
        break missingId;
      }

      id = R.id.btReInputData;
      Button btReInputData = ViewBindings.findChildViewById(rootView, id);
      if (btReInputData == null) {
        break missingId;
      }

      id = R.id.btLine;
      View btLine = ViewBindings.findChildViewById(rootView, id);
      if (btLine == null) {
        break missingId;
      }

      id = R.id.btCheckData;
      Button btCheckData = ViewBindings.findChildViewById(rootView, id);
      if (btCheckData == null) {
        break missingId;
      }

      // Reached only if all twelve lookups returned views.
      return new ActivityTicketCheckBinding((LinearLayout) rootView, ticketCheck, btnBack, ivTicketData, tvConcertName, tvConcertLocation, tvConcertDateLabel, tvConcertDate, tvConcertTimeLabel, tvConcertTime, layoutPickerBox, btReInputData, btLine, btCheckData);
    }
    // For example, if tvConcertTime were absent, the search would stop there and report it without
    // checking layoutPickerBox or the views after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
