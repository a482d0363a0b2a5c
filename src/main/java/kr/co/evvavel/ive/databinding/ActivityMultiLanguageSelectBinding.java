/*
 * Binds the language selection layout into typed references for a back button and five language
 * entries, each an ImageButton paired with a TextView. inflate builds the view tree and defers to
 * bind. bind needs a LinearLayout root and resolves all eleven ids in field order before
 * constructing the holder. The first id not found ends binding with a NullPointerException naming
 * it, so a returned instance has every reference set.
 */
package kr.co.evvavel.ive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.evvavel.ive.R;

/**
 * Binding for activity_multi_language_select: its root and one final reference per view with an id.
 */
public final class ActivityMultiLanguageSelectBinding implements ViewBinding {
  /**
   * Same object as language; bind passes the one cast root to both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout language;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageButton btnKorean;

  @NonNull
  public final TextView tvKorean;

  @NonNull
  public final ImageButton btnEnglish;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final ImageButton btnJapanese;

  @NonNull
  public final TextView tvJapanese;

  @NonNull
  public final ImageButton btnSimplifiedChinese;

  @NonNull
  public final TextView tvSimplifiedChinese;

  @NonNull
  public final ImageButton btnTraditionalChinese;

  @NonNull
  public final TextView tvTraditionalChinese;

  private ActivityMultiLanguageSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout language, @NonNull Button btnBack, @NonNull ImageButton btnKorean, @NonNull TextView tvKorean, @NonNull ImageButton btnEnglish, @NonNull TextView tvEnglish, @NonNull ImageButton btnJapanese, @NonNull TextView tvJapanese, @NonNull ImageButton btnSimplifiedChinese, @NonNull TextView tvSimplifiedChinese, @NonNull ImageButton btnTraditionalChinese, @NonNull TextView tvTraditionalChinese) {
    this.rootView = rootView;
    this.language = language;
    this.btnBack = btnBack;
    this.btnKorean = btnKorean;
    this.tvKorean = tvKorean;
    this.btnEnglish = btnEnglish;
    this.tvEnglish = tvEnglish;
    this.btnJapanese = btnJapanese;
    this.tvJapanese = tvJapanese;
    this.btnSimplifiedChinese = btnSimplifiedChinese;
    this.tvSimplifiedChinese = tvSimplifiedChinese;
    this.btnTraditionalChinese = btnTraditionalChinese;
    this.tvTraditionalChinese = tvTraditionalChinese;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is returned detached, without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflated root, not the parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.activity_multi_language_select, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiLanguageSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its lookup, so a break out of this block leaves id pointing
    // at the view that was missing.
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout language = (LinearLayout) rootView;

      id = R.id.btnBack;
      // btnBack here is a Button while the language entries are ImageButtons; each assignment
      // casts, so a view of the wrong class under an id throws ClassCastException.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnKorean;
      // Lookups go button then label for each language, so a missing label is reported only after
      // its button has been found.
      ImageButton btnKorean = ViewBindings.findChildViewById(rootView, id);
      if (btnKorean == null) {
        break missingId;
      }

      id = R.id.tvKorean;
      TextView tvKorean = ViewBindings.findChildViewById(rootView, id);
      if (tvKorean == null) {
        break missingId;
      }

      id = R.id.btnEnglish;
      ImageButton btnEnglish = ViewBindings.findChildViewById(rootView, id);
      if (btnEnglish == null) {
        break missingId;
      }

      id = R.id.tvEnglish;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.btnJapanese;
      ImageButton btnJapanese = ViewBindings.findChildViewById(rootView, id);
      if (btnJapanese == null) {
        break missingId;
      }

      id = R.id.tvJapanese;
      TextView tvJapanese = ViewBindings.findChildViewById(rootView, id);
      if (tvJapanese == null) {
        break missingId;
      }

      id = R.id.btnSimplifiedChinese;
      ImageButton btnSimplifiedChinese = ViewBindings.findChildViewById(rootView, id);
      if (btnSimplifiedChinese == null) {
        break missingId;
      }

      id = R.id.tvSimplifiedChinese;
      TextView tvSimplifiedChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvSimplifiedChinese == null) {
        break missingId;
      }

      id = R.id.btnTraditionalChinese;
      ImageButton btnTraditionalChinese = ViewBindings.findChildViewById(rootView, id);
      if (btnTraditionalChinese == null) {
        break missingId;
      }

      id = R.id.tvTraditionalChinese;
      TextView tvTraditionalChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvTraditionalChinese == null) {
        break missingId;
      }

      return new ActivityMultiLanguageSelectBinding((LinearLayout) rootView, language, btnBack, btnKorean, tvKorean, btnEnglish, tvEnglish, btnJapanese, tvJapanese, btnSimplifiedChinese, tvSimplifiedChinese, btnTraditionalChinese, tvTraditionalChinese);
    }
    // Only reached via a break; for a layout missing tvJapanese and btnTraditionalChinese, the
    // message names tvJapanese, whose lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
