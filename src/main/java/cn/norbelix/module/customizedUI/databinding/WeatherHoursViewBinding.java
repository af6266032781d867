/*
 * Gives typed access to the weather_hours_view layout, a HorizontalScrollView holding two
 * LinearLayouts and a chart. inflate creates it detached, optionally adds it to the parent and
 * passes the root to bind. bind finds aqis, chart and weathers in that order and builds the
 * binding, or throws NullPointerException naming the first id not found.
 */
package cn.norbelix.module.customizedUI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.norbelix.module.customizedUI.R;

import com.github.mikephil.charting.charts.LineChart;

public final class WeatherHoursViewBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout aqis;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final LinearLayout weathers;

  private WeatherHoursViewBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout aqis, @NonNull LineChart chart, @NonNull LinearLayout weathers) {
    this.rootView = rootView;
    this.aqis = aqis;
    this.chart = chart;
    this.weathers = weathers;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherHoursViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherHoursViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the scroll view that bind casts; attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.weather_hours_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherHoursViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: with aqis and chart present but weathers absent, id is R.id.weathers when the block
    // is left, so the message names weathers.
    missingId: {
      id = R.id.aqis;
      LinearLayout aqis = ViewBindings.findChildViewById(rootView, id);
      if (aqis == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.weathers;
      LinearLayout weathers = ViewBindings.findChildViewById(rootView, id);
      if (weathers == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a HorizontalScrollView.
      return new WeatherHoursViewBinding((HorizontalScrollView) rootView, aqis, chart, weathers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
