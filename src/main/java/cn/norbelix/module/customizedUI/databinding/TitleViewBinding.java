/*
 * Gives typed access to the title_view layout: three image views, a marquee title and the root
 * LinearLayout. inflate creates the layout detached, optionally adds it to the parent and passes
 * the root to bind. bind checks the children in order and builds the binding, or throws
 * NullPointerException naming the first id it could not find.
 */
package cn.norbelix.module.customizedUI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.norbelix.module.customizedUI.R;

import com.elvedex.views.MarqueeTextView;

public final class TitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMenu2;

  @NonNull
  public final ImageView ivMenuRight;

  @NonNull
  public final LinearLayout titleRoot;

  @NonNull
  public final MarqueeTextView tvTitle;

  private TitleViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenu,
      @NonNull ImageView ivMenu2, @NonNull ImageView ivMenuRight, @NonNull LinearLayout titleRoot,
      @NonNull MarqueeTextView tvTitle) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.ivMenu2 = ivMenu2;
    this.ivMenuRight = ivMenuRight;
    this.titleRoot = titleRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the returned view the layout root that bind
    // needs; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_menu2;
      ImageView ivMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu2 == null) {
        break missingId;
      }

      id = R.id.iv_menu_right;
      ImageView ivMenuRight = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuRight == null) {
        break missingId;
      }

      // titleRoot is the root view itself, so it is taken by cast rather than searched for among
      // the children; rootView and titleRoot end up as the same object.
      LinearLayout titleRoot = (LinearLayout) rootView;

      // Checked last, so if an image view and the title are both missing, the error names the
      // first missing image view id.
      id = R.id.tv_title;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The casts fail with ClassCastException if the root is not a LinearLayout.
      return new TitleViewBinding((LinearLayout) rootView, ivMenu, ivMenu2, ivMenuRight, titleRoot,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
