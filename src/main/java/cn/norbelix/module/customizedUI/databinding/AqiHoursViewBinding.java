/*
 * Gives typed access to the aqi_hours_view layout, whose root is a HorizontalScrollView holding a
 * LinearLayout and a chart. inflate creates it detached and passes the root to bind, which looks
 * up both children in order and builds the binding, or throws NullPointerException naming the
 * first id not found.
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

public final class AqiHoursViewBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout aqis;

  @NonNull
  public final LineChart chart;

  private AqiHoursViewBinding(@NonNull HorizontalScrollView rootView, @NonNull LinearLayout aqis,
      @NonNull LineChart chart) {
    this.rootView = rootView;
    this.aqis = aqis;
    this.chart = chart;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AqiHoursViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AqiHoursViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aqi_hours_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AqiHoursViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so a failed lookup leaves the block with that id for the
    // message; if both children are missing, only aqis is named.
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

      // The cast fails with ClassCastException if the given view is not a HorizontalScrollView.
      return new AqiHoursViewBinding((HorizontalScrollView) rootView, aqis, chart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
