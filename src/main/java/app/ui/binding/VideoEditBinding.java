/*
 * Holds the views of the video editor layout as final fields, each set once by the constructor.
 * getRoot returns the ConstraintLayout at the top of that layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding of activity_video_edit (the video editor); VideoEditActivity inflates the layout and
 * looks the views up itself. player holds the ExoPlayerFragment.
 */
public final class VideoEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FragmentContainerView player;

  @NonNull
  public final TabLayout tabTop;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * The constructor looks nothing up and checks nothing. Callers must pass non-null views taken
   * from the inflated layout.
   */
  public VideoEditBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout btnShare, @NonNull ImageView ivBack,
      @NonNull FragmentContainerView player, @NonNull TabLayout tabTop,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.ivBack = ivBack;
    this.player = player;
    this.tabTop = tabTop;
    this.vpContent = vpContent;
  }

  /**
   * getRoot returns the same rootView given to the constructor, so that view is the one to set as
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
