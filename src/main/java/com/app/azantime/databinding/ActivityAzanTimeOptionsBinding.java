/*
 * Inflates or wraps the prayer-time options screen, whose root is a ScrollView, and holds eighteen
 * views. These are nine LinearLayout rows and nine TextViews whose names pair up by suffix, such
 * as llIsha with txtIsha. Both inflate overloads delegate to bind, which resolves all eighteen ids
 * in turn, rows first and then texts, and returns a holder only if each one is found. The fields
 * are final and set once in the private constructor, so each inflation yields a new, independent
 * holder.
 */
package com.app.azantime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.azantime.R;

public final class ActivityAzanTimeOptionsBinding implements ViewBinding {
  /**
   * The root is a ScrollView, and getRoot returns that type so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields are ordered alphabetically by layout id, with rows before texts. The constructor
   * parameters and the bind lookups use the same order, so a new view must be added consistently
   * in all three places.
   */
  @NonNull
  public final LinearLayout llAngle;

  @NonNull
  public final LinearLayout llAsar;

  @NonNull
  public final LinearLayout llAsrMethod;

  @NonNull
  public final LinearLayout llFajarEnds;

  @NonNull
  public final LinearLayout llFajarStarts;

  @NonNull
  public final LinearLayout llIsha;

  @NonNull
  public final LinearLayout llMaghrib;

  @NonNull
  public final LinearLayout llMethod;

  @NonNull
  public final LinearLayout llZohar;

  /**
   * Each txt field shares its suffix with an ll row above; for example, txtAsrMethod matches
   * llAsrMethod, just as the ids txt_asr_method and ll_asr_method do.
   */
  @NonNull
  public final TextView txtAngle;

  @NonNull
  public final TextView txtAsar;

  @NonNull
  public final TextView txtAsrMethod;

  @NonNull
  public final TextView txtFajarEnds;

  @NonNull
  public final TextView txtFajarStarts;

  @NonNull
  public final TextView txtIsha;

  @NonNull
  public final TextView txtMaghrib;

  @NonNull
  public final TextView txtMethod;

  @NonNull
  public final TextView txtZohar;

  /**
   * The parameters are positional: eighteen views of only two types. Swapping two LinearLayouts or
   * two TextViews still compiles, so the call in bind must keep exactly this order.
   */
  private ActivityAzanTimeOptionsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llAngle, @NonNull LinearLayout llAsar, @NonNull LinearLayout llAsrMethod,
      @NonNull LinearLayout llFajarEnds, @NonNull LinearLayout llFajarStarts,
      @NonNull LinearLayout llIsha, @NonNull LinearLayout llMaghrib, @NonNull LinearLayout llMethod,
      @NonNull LinearLayout llZohar, @NonNull TextView txtAngle, @NonNull TextView txtAsar,
      @NonNull TextView txtAsrMethod, @NonNull TextView txtFajarEnds,
      @NonNull TextView txtFajarStarts, @NonNull TextView txtIsha, @NonNull TextView txtMaghrib,
      @NonNull TextView txtMethod, @NonNull TextView txtZohar) {
    this.rootView = rootView;
    this.llAngle = llAngle;
    this.llAsar = llAsar;
    this.llAsrMethod = llAsrMethod;
    this.llFajarEnds = llFajarEnds;
    this.llFajarStarts = llFajarStarts;
    this.llIsha = llIsha;
    this.llMaghrib = llMaghrib;
    this.llMethod = llMethod;
    this.llZohar = llZohar;
    this.txtAngle = txtAngle;
    this.txtAsar = txtAsar;
    this.txtAsrMethod = txtAsrMethod;
    this.txtFajarEnds = txtFajarEnds;
    this.txtFajarStarts = txtFajarStarts;
    this.txtIsha = txtIsha;
    this.txtMaghrib = txtMaghrib;
    this.txtMethod = txtMethod;
    this.txtZohar = txtZohar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAzanTimeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAzanTimeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_azan_time_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if txt_maghrib is absent but every other view exists, the nine row lookups and the
   * first six text lookups succeed. The sixteenth lookup then fails, and the exception names
   * txt_maghrib.
   */
  @NonNull
  public static ActivityAzanTimeOptionsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.ll_angle;
      LinearLayout llAngle = ViewBindings.findChildViewById(rootView, id);
      if (llAngle == null) {
        break missingId;
      }

      id = R.id.ll_asar;
      LinearLayout llAsar = ViewBindings.findChildViewById(rootView, id);
      if (llAsar == null) {
        break missingId;
      }

      id = R.id.ll_asr_method;
      LinearLayout llAsrMethod = ViewBindings.findChildViewById(rootView, id);
      if (llAsrMethod == null) {
        break missingId;
      }

      id = R.id.ll_fajar_ends;
      LinearLayout llFajarEnds = ViewBindings.findChildViewById(rootView, id);
      if (llFajarEnds == null) {
        break missingId;
      }

      id = R.id.ll_fajar_starts;
      LinearLayout llFajarStarts = ViewBindings.findChildViewById(rootView, id);
      if (llFajarStarts == null) {
        break missingId;
      }

      id = R.id.ll_isha;
      LinearLayout llIsha = ViewBindings.findChildViewById(rootView, id);
      if (llIsha == null) {
        break missingId;
      }

      id = R.id.ll_maghrib;
      LinearLayout llMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (llMaghrib == null) {
        break missingId;
      }

      id = R.id.ll_method;
      LinearLayout llMethod = ViewBindings.findChildViewById(rootView, id);
      if (llMethod == null) {
        break missingId;
      }

      id = R.id.ll_zohar;
      LinearLayout llZohar = ViewBindings.findChildViewById(rootView, id);
      if (llZohar == null) {
        break missingId;
      }

      id = R.id.txt_angle;
      TextView txtAngle = ViewBindings.findChildViewById(rootView, id);
      if (txtAngle == null) {
        break missingId;
      }

      id = R.id.txt_asar;
      TextView txtAsar = ViewBindings.findChildViewById(rootView, id);
      if (txtAsar == null) {
        break missingId;
      }

      id = R.id.txt_asr_method;
      TextView txtAsrMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtAsrMethod == null) {
        break missingId;
      }

      id = R.id.txt_fajar_ends;
      TextView txtFajarEnds = ViewBindings.findChildViewById(rootView, id);
      if (txtFajarEnds == null) {
        break missingId;
      }

      id = R.id.txt_fajar_starts;
      TextView txtFajarStarts = ViewBindings.findChildViewById(rootView, id);
      if (txtFajarStarts == null) {
        break missingId;
      }

      id = R.id.txt_isha;
      TextView txtIsha = ViewBindings.findChildViewById(rootView, id);
      if (txtIsha == null) {
        break missingId;
      }

      id = R.id.txt_maghrib;
      TextView txtMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (txtMaghrib == null) {
        break missingId;
      }

      id = R.id.txt_method;
      TextView txtMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtMethod == null) {
        break missingId;
      }

      id = R.id.txt_zohar;
      TextView txtZohar = ViewBindings.findChildViewById(rootView, id);
      if (txtZohar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ScrollView, even after every
      // lookup has succeeded.
      return new ActivityAzanTimeOptionsBinding((ScrollView) rootView, llAngle, llAsar, llAsrMethod,
          llFajarEnds, llFajarStarts, llIsha, llMaghrib, llMethod, llZohar, txtAngle, txtAsar,
          txtAsrMethod, txtFajarEnds, txtFajarStarts, txtIsha, txtMaghrib, txtMethod, txtZohar);
    }
    // The id still holds the value from the failed lookup, so the message reports that view's
    // resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
