/*
 * Inflates or wraps the add-city screen layout and holds typed references to its six views: a
 * suggestion text field, a save button, three text inputs and a label. Both inflate overloads lead
 * to bind, which looks up each view by id under the root and builds the holder only when all of
 * them are found. The private constructor can only be reached through bind. getRoot returns the
 * layout's LinearLayout root, to be used as the screen's content view.
 */
package com.app.azantime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.azantime.R;

public final class ActivityAddCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etLatitude;

  @NonNull
  public final EditText etLongitude;

  @NonNull
  public final EditText etTimeZone;

  @NonNull
  public final TextView textView;

  private ActivityAddCityBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull Button btnSave,
      @NonNull EditText etLatitude, @NonNull EditText etLongitude, @NonNull EditText etTimeZone,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.btnSave = btnSave;
    this.etLatitude = etLatitude;
    this.etLongitude = etLongitude;
    this.etTimeZone = etTimeZone;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Use this form for a root that is not placed in any parent, for example
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityAddCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand still lets the parent supply layout params during
    // inflation. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_add_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root. Any other type fails the cast with a
   * ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityAddCityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.autoCompleteTextView;
      AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etLatitude;
      EditText etLatitude = ViewBindings.findChildViewById(rootView, id);
      if (etLatitude == null) {
        break missingId;
      }

      id = R.id.etLongitude;
      EditText etLongitude = ViewBindings.findChildViewById(rootView, id);
      if (etLongitude == null) {
        break missingId;
      }

      id = R.id.etTimeZone;
      EditText etTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (etTimeZone == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ActivityAddCityBinding((LinearLayout) rootView, autoCompleteTextView, btnSave,
          etLatitude, etLongitude, etTimeZone, textView);
    }
    // id holds the first id whose lookup returned null. For example, a layout without btnSave
    // reports that id's full resource name, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
