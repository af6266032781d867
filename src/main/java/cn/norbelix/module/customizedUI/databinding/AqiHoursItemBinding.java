/*
 * Gives typed access to the aqi_hours_item layout. inflate builds the layout detached, optionally
 * adds it to the parent, and hands the root to bind, which finds the one required TextView and
 * wraps it, or throws NullPointerException naming the missing id.
 */
package cn.norbelix.module.customizedUI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.norbelix.module.customizedUI.R;

public final class AqiHoursItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAqi;

  private AqiHoursItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAqi) {
    this.rootView = rootView;
    this.tvAqi = tvAqi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AqiHoursItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AqiHoursItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand, because inflating with attach true
    // would return the parent rather than this layout's root, which bind needs; the parent still
    // supplies layout params. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.aqi_hours_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AqiHoursItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_aqi;
      TextView tvAqi = ViewBindings.findChildViewById(rootView, id);
      if (tvAqi == null) {
        break missingId;
      }

      return new AqiHoursItemBinding((LinearLayout) rootView, tvAqi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
