/*
 * Gives typed access to the weather_hours_item layout: an image and two text views under a
 * LinearLayout root. inflate creates it detached, optionally adds it to the parent and passes the
 * root to bind. bind checks the three children in order and builds the binding, or throws
 * NullPointerException naming the first absent id.
 */
package cn.norbelix.module.customizedUI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.norbelix.module.customizedUI.R;

public final class WeatherHoursItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHourWeather;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvHourWeather;

  private WeatherHoursItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHourWeather,
      @NonNull TextView tvHour, @NonNull TextView tvHourWeather) {
    this.rootView = rootView;
    this.ivHourWeather = ivHourWeather;
    this.tvHour = tvHour;
    this.tvHourWeather = tvHourWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherHoursItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherHoursItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_hours_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherHoursItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break always reports the view just looked for; if tv_hour
    // and tv_hour_weather are both missing, only tv_hour is named.
    missingId: {
      id = R.id.iv_hour_weather;
      ImageView ivHourWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivHourWeather == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_hour_weather;
      TextView tvHourWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvHourWeather == null) {
        break missingId;
      }

      return new WeatherHoursItemBinding((LinearLayout) rootView, ivHourWeather, tvHour,
          tvHourWeather);
    }
    // Turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
