/*
 * Gives typed access to the calendar_guide_install_dialog layout: a RelativeLayout root with a
 * close image, a progress bar and two text views. inflate creates the layout without attaching it,
 * optionally adds it to the parent, then calls bind. bind finds the four children in declaration
 * order and builds the binding; the first one not found stops the search and raises
 * NullPointerException with its resource name.
 */
package cn.norbelix.module.customizedUI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.norbelix.module.customizedUI.R;

public final class CalendarGuideInstallDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendarGuideDialogCloseView;

  @NonNull
  public final ProgressBar calendarGuideDialogProgressBar;

  @NonNull
  public final TextView calendarGuideDialogProgressView;

  @NonNull
  public final TextView calendarGuideDialogStatusView;

  private CalendarGuideInstallDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView calendarGuideDialogCloseView,
      @NonNull ProgressBar calendarGuideDialogProgressBar,
      @NonNull TextView calendarGuideDialogProgressView,
      @NonNull TextView calendarGuideDialogStatusView) {
    this.rootView = rootView;
    this.calendarGuideDialogCloseView = calendarGuideDialogCloseView;
    this.calendarGuideDialogProgressBar = calendarGuideDialogProgressBar;
    this.calendarGuideDialogProgressView = calendarGuideDialogProgressView;
    this.calendarGuideDialogStatusView = calendarGuideDialogStatusView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarGuideInstallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarGuideInstallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and addView follows, because inflating with attach true returns the
    // parent, not the dialog root that bind must receive. Passing the parent still lets the
    // inflater build matching layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.calendar_guide_install_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarGuideInstallDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so leaving the block reports the right one. For
    // example, if the progress bar is absent, the search stops before the two text views and the
    // message names calendar_guide_dialog_progress_bar.
    missingId: {
      id = R.id.calendar_guide_dialog_close_view;
      ImageView calendarGuideDialogCloseView = ViewBindings.findChildViewById(rootView, id);
      if (calendarGuideDialogCloseView == null) {
        break missingId;
      }

      id = R.id.calendar_guide_dialog_progress_bar;
      ProgressBar calendarGuideDialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (calendarGuideDialogProgressBar == null) {
        break missingId;
      }

      id = R.id.calendar_guide_dialog_progress_view;
      TextView calendarGuideDialogProgressView = ViewBindings.findChildViewById(rootView, id);
      if (calendarGuideDialogProgressView == null) {
        break missingId;
      }

      id = R.id.calendar_guide_dialog_status_view;
      TextView calendarGuideDialogStatusView = ViewBindings.findChildViewById(rootView, id);
      if (calendarGuideDialogStatusView == null) {
        break missingId;
      }

      return new CalendarGuideInstallDialogBinding((RelativeLayout) rootView,
          calendarGuideDialogCloseView, calendarGuideDialogProgressBar,
          calendarGuideDialogProgressView, calendarGuideDialogStatusView);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message names the
    // resource rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
