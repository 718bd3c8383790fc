/*
 * Binds the views of the activity_main layout to typed fields, so callers reach each widget
 * without doing their own lookups. Either inflate overload inflates the layout and hands its root
 * to bind. bind fetches every required child id in a fixed order and builds the object only when
 * all of them are present; otherwise it throws, naming the first id it could not find. The root
 * must be a DrawerLayout. The result holds that root plus one final reference per looked-up view,
 * set once in the private constructor and never changed afterwards.
 */
package com.app.azantime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.azantime.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds references only and does not watch the layout, so a view removed from the hierarchy after
 * bind still stays reachable through its field here.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, because bind casts the one root view into both slots.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final TextView asar;

  @NonNull
  public final TextView asarTitle;

  /**
   * Each of the six azan_volume ids has its own ImageView field, and bind requires all six before
   * it builds the object.
   */
  @NonNull
  public final ImageView azanVolumeAsar;

  @NonNull
  public final ImageView azanVolumeFstarts;

  @NonNull
  public final ImageView azanVolumeIsha;

  @NonNull
  public final ImageView azanVolumeMaghrib;

  @NonNull
  public final ImageView azanVolumeSaheri;

  @NonNull
  public final ImageView azanVolumeZohar;

  @NonNull
  public final Button btnImage;

  /**
   * Six CardView fields carry the card prefix and eight further ones the cv prefix; each is found
   * by its own id.
   */
  @NonNull
  public final CardView cardCalendar;

  @NonNull
  public final CardView cardQibla;

  @NonNull
  public final CardView cardQuran;

  @NonNull
  public final CardView cardRamzan;

  @NonNull
  public final CardView cardRefresh;

  @NonNull
  public final CardView cardSetting;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final CardView cvAsar;

  @NonNull
  public final CardView cvFajarEnd;

  @NonNull
  public final CardView cvFajarStart;

  @NonNull
  public final CardView cvIsha;

  @NonNull
  public final CardView cvIshraq;

  @NonNull
  public final CardView cvMaghrib;

  @NonNull
  public final CardView cvSaheri;

  @NonNull
  public final CardView cvZohar;

  @NonNull
  public final TextView dateTimeDisplay;

  /**
   * Not looked up by id: bind assigns the root view itself, so this is identical to what getRoot
   * returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView fEnds;

  @NonNull
  public final TextView fEndsTitle;

  @NonNull
  public final TextView fStarts;

  @NonNull
  public final TextView fStartsTitle;

  @NonNull
  public final TextView hijriDateTimeDisplay;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView isha;

  @NonNull
  public final TextView ishaTitle;

  @NonNull
  public final TextView ishraq;

  @NonNull
  public final TextView ishraqTitle;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivCircle2;

  @NonNull
  public final ImageView ivCircle3;

  @NonNull
  public final ImageView ivCircle4;

  @NonNull
  public final ImageView ivQibla;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearProgress;

  @NonNull
  public final TextView maghrib;

  @NonNull
  public final TextView maghribTitle;

  /**
   * A CoordinatorLayout found by id beneath the drawer root, not the root itself.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlBottomSheet;

  @NonNull
  public final TextView saheri;

  @NonNull
  public final TextView saheriEndTitle;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Declared as the platform Switch, so the view behind switch_button must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final Switch switchButton;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView zohar;

  @NonNull
  public final TextView zoharTitle;

  /**
   * Private, so bind is the only way to build an instance. Arguments must arrive in exactly this
   * order. Many neighbouring parameters share a type (TextView, CardView, ImageView), so swapping
   * two of them in the call would still compile but wire a field to the wrong widget.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull TextView about,
      @NonNull TextView asar, @NonNull TextView asarTitle, @NonNull ImageView azanVolumeAsar,
      @NonNull ImageView azanVolumeFstarts, @NonNull ImageView azanVolumeIsha,
      @NonNull ImageView azanVolumeMaghrib, @NonNull ImageView azanVolumeSaheri,
      @NonNull ImageView azanVolumeZohar, @NonNull Button btnImage,
      @NonNull CardView cardCalendar, @NonNull CardView cardQibla, @NonNull CardView cardQuran,
      @NonNull CardView cardRamzan, @NonNull CardView cardRefresh, @NonNull CardView cardSetting,
      @NonNull ConstraintLayout clBackground, @NonNull CardView cvAsar,
      @NonNull CardView cvFajarEnd, @NonNull CardView cvFajarStart, @NonNull CardView cvIsha,
      @NonNull CardView cvIshraq, @NonNull CardView cvMaghrib, @NonNull CardView cvSaheri,
      @NonNull CardView cvZohar, @NonNull TextView dateTimeDisplay,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView fEnds, @NonNull TextView fEndsTitle,
      @NonNull TextView fStarts, @NonNull TextView fStartsTitle,
      @NonNull TextView hijriDateTimeDisplay, @NonNull ImageView imageView2, @NonNull TextView isha,
      @NonNull TextView ishaTitle, @NonNull TextView ishraq, @NonNull TextView ishraqTitle,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView ivCircle,
      @NonNull ImageView ivCircle2, @NonNull ImageView ivCircle3, @NonNull ImageView ivCircle4,
      @NonNull ImageView ivQibla, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearProgress,
      @NonNull TextView maghrib, @NonNull TextView maghribTitle, @NonNull CoordinatorLayout mainContent,
      @NonNull NavigationView navigationView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlBottomSheet, @NonNull TextView saheri,
      @NonNull TextView saheriEndTitle, @NonNull ScrollView scrollView,
      @NonNull Switch switchButton, @NonNull TextView textViewTitle, @NonNull TextView tvAuto,
      @NonNull TextView zohar, @NonNull TextView zoharTitle) {
    // Plain reference assignments with no null checks or copying; bind has already rejected
    // missing views before it calls here.
    this.rootView = rootView;
    this.about = about;
    this.asar = asar;
    this.asarTitle = asarTitle;
    this.azanVolumeAsar = azanVolumeAsar;
    this.azanVolumeFstarts = azanVolumeFstarts;
    this.azanVolumeIsha = azanVolumeIsha;
    this.azanVolumeMaghrib = azanVolumeMaghrib;
    this.azanVolumeSaheri = azanVolumeSaheri;
    this.azanVolumeZohar = azanVolumeZohar;
    this.btnImage = btnImage;
    this.cardCalendar = cardCalendar;
    this.cardQibla = cardQibla;
    this.cardQuran = cardQuran;
    this.cardRamzan = cardRamzan;
    this.cardRefresh = cardRefresh;
    this.cardSetting = cardSetting;
    this.clBackground = clBackground;
    this.cvAsar = cvAsar;
    this.cvFajarEnd = cvFajarEnd;
    this.cvFajarStart = cvFajarStart;
    this.cvIsha = cvIsha;
    this.cvIshraq = cvIshraq;
    this.cvMaghrib = cvMaghrib;
    this.cvSaheri = cvSaheri;
    this.cvZohar = cvZohar;
    this.dateTimeDisplay = dateTimeDisplay;
    this.drawerLayout = drawerLayout;
    this.fEnds = fEnds;
    this.fEndsTitle = fEndsTitle;
    this.fStarts = fStarts;
    this.fStartsTitle = fStartsTitle;
    this.hijriDateTimeDisplay = hijriDateTimeDisplay;
    this.imageView2 = imageView2;
    this.isha = isha;
    this.ishaTitle = ishaTitle;
    this.ishraq = ishraq;
    this.ishraqTitle = ishraqTitle;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivCircle = ivCircle;
    this.ivCircle2 = ivCircle2;
    this.ivCircle3 = ivCircle3;
    this.ivCircle4 = ivCircle4;
    this.ivQibla = ivQibla;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearProgress = linearProgress;
    this.maghrib = maghrib;
    this.maghribTitle = maghribTitle;
    this.mainContent = mainContent;
    this.navigationView = navigationView;
    this.progressBar = progressBar;
    this.rlBottomSheet = rlBottomSheet;
    this.saheri = saheri;
    this.saheriEndTitle = saheriEndTitle;
    this.scrollView = scrollView;
    this.switchButton = switchButton;
    this.textViewTitle = textViewTitle;
    this.tvAuto = tvAuto;
    this.zohar = zohar;
    this.zoharTitle = zoharTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout passed to bind rather than doing a fresh lookup, so every call
    // yields the same object.
    return rootView;
  }

  /**
   * With no parent the layout's root takes no layout parameters from a container and is not
   * attached; the caller must place the returned root itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true it is dereferenced by addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, passing parent only so the root's layout parameters can suit it.
    // Attaching is done separately because inflate returns the parent when it attaches, and bind
    // needs this layout's own root instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child.
      parent.addView(root);
    }
    // All lookups happen in bind, so both overloads share its failure behaviour.
    return bind(root);
  }

  /**
   * Works on any already-inflated activity_main hierarchy, not only one from inflate. It returns a
   * fully populated binding or throws; it never returns null and never returns a partly filled
   * object.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its id before searching, so at a break, id holds the one that failed. The
    // return at the end of the block is the only exit that does not throw.
    missingId: {
      id = R.id.about;
      // findChildViewById searches the views beneath rootView. Its result is cast to the
      // variable's declared type, so an id attached to a different widget class ends in
      // ClassCastException rather than the missing-view error.
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        // Skips every later lookup, so the order of these steps decides which id gets reported.
        // Example: with about present but asar and zohar both missing, id is R.id.asar here and
        // the message names asar only.
        break missingId;
      }

      id = R.id.asar;
      TextView asar = ViewBindings.findChildViewById(rootView, id);
      if (asar == null) {
        break missingId;
      }

      id = R.id.asar_title;
      TextView asarTitle = ViewBindings.findChildViewById(rootView, id);
      if (asarTitle == null) {
        break missingId;
      }

      id = R.id.azan_volume_asar;
      ImageView azanVolumeAsar = ViewBindings.findChildViewById(rootView, id);
      if (azanVolumeAsar == null) {
        break missingId;
      }

      id = R.id.azan_volume_fstarts;
      ImageView azanVolumeFstarts = ViewBindings.findChildViewById(rootView, id);
      if (azanVolumeFstarts == null) {
        break missingId;
      }

      id = R.id.azan_volume_isha;
      ImageView azanVolumeIsha = ViewBindings.findChildViewById(rootView, id);
      if (azanVolumeIsha == null) {
        break missingId;
      }

      id = R.id.azan_volume_maghrib;
      ImageView azanVolumeMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (azanVolumeMaghrib == null) {
        break missingId;
      }

      id = R.id.azan_volume_saheri;
      ImageView azanVolumeSaheri = ViewBindings.findChildViewById(rootView, id);
      if (azanVolumeSaheri == null) {
        break missingId;
      }

      id = R.id.azan_volume_zohar;
      ImageView azanVolumeZohar = ViewBindings.findChildViewById(rootView, id);
      if (azanVolumeZohar == null) {
        break missingId;
      }

      id = R.id.btnImage;
      Button btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.cardCalendar;
      CardView cardCalendar = ViewBindings.findChildViewById(rootView, id);
      if (cardCalendar == null) {
        break missingId;
      }

      id = R.id.cardQibla;
      CardView cardQibla = ViewBindings.findChildViewById(rootView, id);
      if (cardQibla == null) {
        break missingId;
      }

      id = R.id.cardQuran;
      CardView cardQuran = ViewBindings.findChildViewById(rootView, id);
      if (cardQuran == null) {
        break missingId;
      }

      id = R.id.cardRamzan;
      CardView cardRamzan = ViewBindings.findChildViewById(rootView, id);
      if (cardRamzan == null) {
        break missingId;
      }

      id = R.id.cardRefresh;
      CardView cardRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cardRefresh == null) {
        break missingId;
      }

      id = R.id.cardSetting;
      CardView cardSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardSetting == null) {
        break missingId;
      }

      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.cvAsar;
      CardView cvAsar = ViewBindings.findChildViewById(rootView, id);
      if (cvAsar == null) {
        break missingId;
      }

      id = R.id.cvFajarEnd;
      CardView cvFajarEnd = ViewBindings.findChildViewById(rootView, id);
      if (cvFajarEnd == null) {
        break missingId;
      }

      id = R.id.cvFajarStart;
      CardView cvFajarStart = ViewBindings.findChildViewById(rootView, id);
      if (cvFajarStart == null) {
        break missingId;
      }

      id = R.id.cvIsha;
      CardView cvIsha = ViewBindings.findChildViewById(rootView, id);
      if (cvIsha == null) {
        break missingId;
      }

      id = R.id.cvIshraq;
      CardView cvIshraq = ViewBindings.findChildViewById(rootView, id);
      if (cvIshraq == null) {
        break missingId;
      }

      id = R.id.cvMaghrib;
      CardView cvMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (cvMaghrib == null) {
        break missingId;
      }

      id = R.id.cvSaheri;
      CardView cvSaheri = ViewBindings.findChildViewById(rootView, id);
      if (cvSaheri == null) {
        break missingId;
      }

      id = R.id.cvZohar;
      CardView cvZohar = ViewBindings.findChildViewById(rootView, id);
      if (cvZohar == null) {
        break missingId;
      }

      id = R.id.dateTimeDisplay;
      TextView dateTimeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeDisplay == null) {
        break missingId;
      }

      // Not searched for: the root is cast and reused. A root of any other type throws
      // ClassCastException here, before the ids from f_ends onward are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Lookups resume after the cast with the same break rule.
      id = R.id.f_ends;
      TextView fEnds = ViewBindings.findChildViewById(rootView, id);
      if (fEnds == null) {
        break missingId;
      }

      id = R.id.f_ends_title;
      TextView fEndsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fEndsTitle == null) {
        break missingId;
      }

      id = R.id.f_starts;
      TextView fStarts = ViewBindings.findChildViewById(rootView, id);
      if (fStarts == null) {
        break missingId;
      }

      id = R.id.f_starts_title;
      TextView fStartsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fStartsTitle == null) {
        break missingId;
      }

      id = R.id.hijriDateTimeDisplay;
      TextView hijriDateTimeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (hijriDateTimeDisplay == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.isha;
      TextView isha = ViewBindings.findChildViewById(rootView, id);
      if (isha == null) {
        break missingId;
      }

      id = R.id.isha_title;
      TextView ishaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ishaTitle == null) {
        break missingId;
      }

      id = R.id.ishraq;
      TextView ishraq = ViewBindings.findChildViewById(rootView, id);
      if (ishraq == null) {
        break missingId;
      }

      id = R.id.ishraq_title;
      TextView ishraqTitle = ViewBindings.findChildViewById(rootView, id);
      if (ishraqTitle == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.ivCircle2;
      ImageView ivCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle2 == null) {
        break missingId;
      }

      id = R.id.ivCircle3;
      ImageView ivCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle3 == null) {
        break missingId;
      }

      id = R.id.ivCircle4;
      ImageView ivCircle4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle4 == null) {
        break missingId;
      }

      id = R.id.ivQibla;
      ImageView ivQibla = ViewBindings.findChildViewById(rootView, id);
      if (ivQibla == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearProgress;
      LinearLayout linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.maghrib;
      TextView maghrib = ViewBindings.findChildViewById(rootView, id);
      if (maghrib == null) {
        break missingId;
      }

      id = R.id.maghrib_title;
      TextView maghribTitle = ViewBindings.findChildViewById(rootView, id);
      if (maghribTitle == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlBottomSheet;
      RelativeLayout rlBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomSheet == null) {
        break missingId;
      }

      id = R.id.saheri;
      TextView saheri = ViewBindings.findChildViewById(rootView, id);
      if (saheri == null) {
        break missingId;
      }

      id = R.id.saheri_end_title;
      TextView saheriEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (saheriEndTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switch_button;
      Switch switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.tvAuto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.zohar;
      TextView zohar = ViewBindings.findChildViewById(rootView, id);
      if (zohar == null) {
        break missingId;
      }

      id = R.id.zohar_title;
      TextView zoharTitle = ViewBindings.findChildViewById(rootView, id);
      if (zoharTitle == null) {
        // zohar_title is checked last, so it is reported only when every earlier view was found.
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments follow the constructor's parameter
      // order exactly, and the root is cast again for the rootView slot.
      return new ActivityMainBinding((DrawerLayout) rootView, about, asar, asarTitle,
          azanVolumeAsar, azanVolumeFstarts, azanVolumeIsha, azanVolumeMaghrib, azanVolumeSaheri,
          azanVolumeZohar, btnImage, cardCalendar, cardQibla, cardQuran, cardRamzan, cardRefresh,
          cardSetting, clBackground, cvAsar, cvFajarEnd, cvFajarStart, cvIsha, cvIshraq,
          cvMaghrib, cvSaheri, cvZohar, dateTimeDisplay, drawerLayout, fEnds, fEndsTitle, fStarts,
          fStartsTitle, hijriDateTimeDisplay, imageView2, isha, ishaTitle, ishraq, ishraqTitle, iv1,
          iv2, ivCircle, ivCircle2, ivCircle3, ivCircle4, ivQibla, linearLayout, linearLayout2,
          linearProgress, maghrib, maghribTitle, mainContent, navigationView, progressBar,
          rlBottomSheet, saheri, saheriEndTitle, scrollView, switchButton, textViewTitle, tvAuto,
          zohar, zoharTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException rather than returned as null, so a caller never receives a
    // half-bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
