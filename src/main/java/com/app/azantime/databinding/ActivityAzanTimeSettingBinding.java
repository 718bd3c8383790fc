/*
 * Inflates or wraps the azan time settings layout, a LinearLayout holding one RecyclerView, and
 * exposes that list as rvMethod. Both inflate overloads delegate to bind, which looks up the
 * single id and throws, naming the id, when the list is absent.
 */
package com.app.azantime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.azantime.R;

public final class ActivityAzanTimeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field only holds the list. The caller must give it an adapter and a layout manager before
   * it shows any rows.
   */
  @NonNull
  public final RecyclerView rvMethod;

  private ActivityAzanTimeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMethod) {
    this.rootView = rootView;
    this.rvMethod = rvMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAzanTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAzanTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the view is attached by hand, a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_azan_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAzanTimeSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.rvMethod;
      RecyclerView rvMethod = ViewBindings.findChildViewById(rootView, id);
      if (rvMethod == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAzanTimeSettingBinding((LinearLayout) rootView, rvMethod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
