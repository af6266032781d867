/*
 * Wraps the views of the lib_view_weather_video layout, whose root is a RelativeLayout holding a
 * CustomVideoView and sixteen other child views. inflate creates the tree and passes its root to
 * bind. bind resolves all seventeen ids in a fixed order, then either returns a binding whose
 * public fields hold them or throws naming the first missing id. Because bind is all-or-nothing,
 * every field of a returned binding is non-null, and being final, none is ever reassigned.
 */
package cn.norbelix.videomodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.norbelix.videomodule.R;

import com.elvedex.video.widget.CustomVideoView;

public final class LibViewWeatherVideoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. It is typed as RelativeLayout because
   * bind casts to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only field whose type comes from outside the Android widget set. Its id is the first one
   * bind checks, so a layout lacking it is reported by that id even if other views are missing
   * too.
   */
  @NonNull
  public final CustomVideoView libVideoViewFrame;

  @NonNull
  public final LinearLayout pluginLayout;

  @NonNull
  public final ProgressBar pluginLoadingProgress;

  @NonNull
  public final TextView pluginLoadingText;

  @NonNull
  public final TextView pluginTipTextview;

  @NonNull
  public final RelativeLayout rlFullScreen;

  @NonNull
  public final RelativeLayout rlVideoPlay;

  @NonNull
  public final ImageView weatherVideoBackButton;

  @NonNull
  public final TextView weatherVideoBackText;

  @NonNull
  public final LinearLayout weatherVideoBottomControl;

  @NonNull
  public final ImageView weatherVideoFullscreen;

  @NonNull
  public final LinearLayout weatherVideoLoadingBar;

  @NonNull
  public final ImageView weatherVideoPlayPauseButton;

  @NonNull
  public final SeekBar weatherVideoSeekBar;

  @NonNull
  public final TextView weatherVideoTimeAll;

  @NonNull
  public final TextView weatherVideoTimeCurrent;

  @NonNull
  public final RelativeLayout weatherVideoTopControl;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null; the constructor only stores them.
   */
  private LibViewWeatherVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomVideoView libVideoViewFrame, @NonNull LinearLayout pluginLayout,
      @NonNull ProgressBar pluginLoadingProgress, @NonNull TextView pluginLoadingText,
      @NonNull TextView pluginTipTextview, @NonNull RelativeLayout rlFullScreen,
      @NonNull RelativeLayout rlVideoPlay, @NonNull ImageView weatherVideoBackButton,
      @NonNull TextView weatherVideoBackText, @NonNull LinearLayout weatherVideoBottomControl,
      @NonNull ImageView weatherVideoFullscreen, @NonNull LinearLayout weatherVideoLoadingBar,
      @NonNull ImageView weatherVideoPlayPauseButton, @NonNull SeekBar weatherVideoSeekBar,
      @NonNull TextView weatherVideoTimeAll, @NonNull TextView weatherVideoTimeCurrent,
      @NonNull RelativeLayout weatherVideoTopControl) {
    this.rootView = rootView;
    this.libVideoViewFrame = libVideoViewFrame;
    this.pluginLayout = pluginLayout;
    this.pluginLoadingProgress = pluginLoadingProgress;
    this.pluginLoadingText = pluginLoadingText;
    this.pluginTipTextview = pluginTipTextview;
    this.rlFullScreen = rlFullScreen;
    this.rlVideoPlay = rlVideoPlay;
    this.weatherVideoBackButton = weatherVideoBackButton;
    this.weatherVideoBackText = weatherVideoBackText;
    this.weatherVideoBottomControl = weatherVideoBottomControl;
    this.weatherVideoFullscreen = weatherVideoFullscreen;
    this.weatherVideoLoadingBar = weatherVideoLoadingBar;
    this.weatherVideoPlayPauseButton = weatherVideoPlayPauseButton;
    this.weatherVideoSeekBar = weatherVideoSeekBar;
    this.weatherVideoTimeAll = weatherVideoTimeAll;
    this.weatherVideoTimeCurrent = weatherVideoTimeCurrent;
    this.weatherVideoTopControl = weatherVideoTopControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibViewWeatherVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibViewWeatherVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false, and the root is added by hand below; passing parent
    // still lets the inflater build layout params from it. Passing attachToParent true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.lib_view_weather_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so the binding is created the same way whether or not
    // the root was attached.
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id, then breaks out of the labeled block on null. The
   * block's only normal exit is the return, so code after the block runs only on a miss. Example:
   * if plugin_layout is absent, id holds R.id.plugin_layout at the break, and that resource name
   * goes into the exception message.
   */
  @NonNull
  public static LibViewWeatherVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the field names, which decides which id is
      // reported when several views are missing.
      id = R.id.lib_video_view_frame;
      // findChildViewById returns null when no view with the id is found. Its generic return type
      // lets the result be assigned to CustomVideoView without an explicit cast.
      CustomVideoView libVideoViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (libVideoViewFrame == null) {
        break missingId;
      }

      id = R.id.plugin_layout;
      LinearLayout pluginLayout = ViewBindings.findChildViewById(rootView, id);
      if (pluginLayout == null) {
        break missingId;
      }

      id = R.id.plugin_loading_progress;
      ProgressBar pluginLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pluginLoadingProgress == null) {
        break missingId;
      }

      id = R.id.plugin_loading_text;
      TextView pluginLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (pluginLoadingText == null) {
        break missingId;
      }

      id = R.id.plugin_tip_textview;
      TextView pluginTipTextview = ViewBindings.findChildViewById(rootView, id);
      if (pluginTipTextview == null) {
        break missingId;
      }

      id = R.id.rlFullScreen;
      RelativeLayout rlFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlFullScreen == null) {
        break missingId;
      }

      id = R.id.rlVideoPlay;
      RelativeLayout rlVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoPlay == null) {
        break missingId;
      }

      id = R.id.weather_video_back_button;
      ImageView weatherVideoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (weatherVideoBackButton == null) {
        break missingId;
      }

      id = R.id.weather_video_back_text;
      TextView weatherVideoBackText = ViewBindings.findChildViewById(rootView, id);
      if (weatherVideoBackText == null) {
        break missingId;
      }

      id = R.id.weather_video_bottom_control;
      LinearLayout weatherVideoBottomControl = ViewBindings.findChildViewById(rootView, id);
      if (weatherVideoBottomControl == null) {
        break missingId;
      }

      id = R.id.weather_video_fullscreen;
      ImageView weatherVideoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (weatherVideoFullscreen == null) {
        break missingId;
      }

      id = R.id.weather_video_loading_bar;
      LinearLayout weatherVideoLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (weatherVideoLoadingBar == null) {
        break missingId;
      }

      id = R.id.weather_video_play_pause_button;
      ImageView weatherVideoPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (weatherVideoPlayPauseButton == null) {
        break missingId;
      }

      // A type mismatch is not caught by the null check. If the view with this id is not a
      // SeekBar, the assignment fails with ClassCastException rather than the missing-view
      // exception.
      id = R.id.weather_video_seek_bar;
      SeekBar weatherVideoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (weatherVideoSeekBar == null) {
        break missingId;
      }

      id = R.id.weather_video_time_all;
      TextView weatherVideoTimeAll = ViewBindings.findChildViewById(rootView, id);
      if (weatherVideoTimeAll == null) {
        break missingId;
      }

      id = R.id.weather_video_time_current;
      TextView weatherVideoTimeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (weatherVideoTimeCurrent == null) {
        break missingId;
      }

      id = R.id.weather_video_top_control;
      RelativeLayout weatherVideoTopControl = ViewBindings.findChildViewById(rootView, id);
      if (weatherVideoTopControl == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast requires the layout root to be
      // a RelativeLayout.
      return new LibViewWeatherVideoBinding((RelativeLayout) rootView, libVideoViewFrame,
          pluginLayout, pluginLoadingProgress, pluginLoadingText, pluginTipTextview, rlFullScreen,
          rlVideoPlay, weatherVideoBackButton, weatherVideoBackText, weatherVideoBottomControl,
          weatherVideoFullscreen, weatherVideoLoadingBar, weatherVideoPlayPauseButton,
          weatherVideoSeekBar, weatherVideoTimeAll, weatherVideoTimeCurrent, weatherVideoTopControl);
    }
    // getResourceName turns the stored id into its package:type/name form for the message. It
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
