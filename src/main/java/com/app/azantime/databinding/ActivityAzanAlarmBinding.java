/*
 * Inflates or wraps the azan alarm screen layout and exposes its ten views as final fields. These
 * are a back image, two play/pause images, a save button, three check images and three
 * LinearLayout rows named for azan, beep and silent. Both inflate overloads end in bind, which
 * resolves every id in a fixed order and either builds the holder or throws, naming the first
 * missing id. Callers reach the views through the fields, and getRoot returns the root
 * LinearLayout.
 */
package com.app.azantime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.azantime.R;

public final class ActivityAzanAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is typed ImageView, so Button-specific APIs are not available on it. The only Button in
   * this holder is buttonSave.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView buttonPlayPause;

  @NonNull
  public final ImageView buttonPlayPauseBeep;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final ImageView checkAzan;

  @NonNull
  public final ImageView checkBeep;

  @NonNull
  public final ImageView checkSilent;

  /**
   * Field names follow the layout ids with underscores removed and camel-cased; for example,
   * ll_check_azan becomes llCheckAzan and button_play_pause becomes buttonPlayPause.
   */
  @NonNull
  public final LinearLayout llCheckAzan;

  @NonNull
  public final LinearLayout llCheckBeep;

  @NonNull
  public final LinearLayout llCheckSilent;

  private ActivityAzanAlarmBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView buttonPlayPause, @NonNull ImageView buttonPlayPauseBeep,
      @NonNull Button buttonSave, @NonNull ImageView checkAzan, @NonNull ImageView checkBeep,
      @NonNull ImageView checkSilent, @NonNull LinearLayout llCheckAzan,
      @NonNull LinearLayout llCheckBeep, @NonNull LinearLayout llCheckSilent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.buttonPlayPause = buttonPlayPause;
    this.buttonPlayPauseBeep = buttonPlayPauseBeep;
    this.buttonSave = buttonSave;
    this.checkAzan = checkAzan;
    this.checkBeep = checkBeep;
    this.checkSilent = checkSilent;
    this.llCheckAzan = llCheckAzan;
    this.llCheckBeep = llCheckBeep;
    this.llCheckSilent = llCheckSilent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAzanAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAzanAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means that, when attachToParent is
    // true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_azan_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. Lookups run in field declaration order, so when several ids
   * are missing the error names the earliest; for example, btnBack is reported before button_save.
   */
  @NonNull
  public static ActivityAzanAlarmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.button_play_pause;
      ImageView buttonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPause == null) {
        break missingId;
      }

      id = R.id.button_play_pause_beep;
      ImageView buttonPlayPauseBeep = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPauseBeep == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.check_azan;
      ImageView checkAzan = ViewBindings.findChildViewById(rootView, id);
      if (checkAzan == null) {
        break missingId;
      }

      id = R.id.check_beep;
      ImageView checkBeep = ViewBindings.findChildViewById(rootView, id);
      if (checkBeep == null) {
        break missingId;
      }

      id = R.id.check_silent;
      ImageView checkSilent = ViewBindings.findChildViewById(rootView, id);
      if (checkSilent == null) {
        break missingId;
      }

      id = R.id.ll_check_azan;
      LinearLayout llCheckAzan = ViewBindings.findChildViewById(rootView, id);
      if (llCheckAzan == null) {
        break missingId;
      }

      id = R.id.ll_check_beep;
      LinearLayout llCheckBeep = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBeep == null) {
        break missingId;
      }

      id = R.id.ll_check_silent;
      LinearLayout llCheckSilent = ViewBindings.findChildViewById(rootView, id);
      if (llCheckSilent == null) {
        break missingId;
      }

      return new ActivityAzanAlarmBinding((LinearLayout) rootView, btnBack, buttonPlayPause,
          buttonPlayPauseBeep, buttonSave, checkAzan, checkBeep, checkSilent, llCheckAzan,
          llCheckBeep, llCheckSilent);
    }
    // getResourceName turns the int id back into its package:id/name string so the message names
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
