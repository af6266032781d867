/*
 * Gives typed access to the weather_hours_view2 layout, a HorizontalScrollView wrapping one
 * HoursLineView. inflate creates it detached, optionally adds it to the parent and passes the root
 * to bind, which finds the line view or throws NullPointerException naming its id.
 */
package cn.norbelix.module.customizedUI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.norbelix.module.customizedUI.R;

import com.elvedex.views.WeatherHoursView.HoursLineView;

public final class WeatherHoursView2Binding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final HoursLineView myView;

  private WeatherHoursView2Binding(@NonNull HorizontalScrollView rootView,
      @NonNull HoursLineView myView) {
    this.rootView = rootView;
    this.myView = myView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherHoursView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherHoursView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root, not the parent, comes back for bind. The parent still
    // supplies layout params, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.weather_hours_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherHoursView2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.my_view;
      HoursLineView myView = ViewBindings.findChildViewById(rootView, id);
      if (myView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a HorizontalScrollView.
      return new WeatherHoursView2Binding((HorizontalScrollView) rootView, myView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
