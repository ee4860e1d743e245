/*
 * Holds typed references to the views of a banner screen: a ConstraintLayout root, a ViewPager2
 * with a CircleIndicator, a caption, five icon images, two arrow images and a divider. It has no
 * inflate or bind method, so the caller must find every view itself and pass all twelve to the
 * constructor. getRoot then hands the root back to whoever attaches it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.indicator.CircleIndicator;

import androidx.viewbinding.ViewBinding;

public final class BannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final AppCompatImageView fourthIcon;

  @NonNull
  public final AppCompatImageView fifthIcon;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AppCompatImageView prevArrow;

  @NonNull
  public final AppCompatImageView nextArrow;

  public BannerBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
      @NonNull AppCompatImageView thirdIcon, @NonNull AppCompatImageView fourthIcon,
      @NonNull AppCompatImageView fifthIcon, @NonNull CircleIndicator indicator,
      @NonNull TextView caption, @NonNull ViewPager2 pager, @NonNull AppCompatImageView prevArrow,
      @NonNull AppCompatImageView nextArrow) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.indicator = indicator;
    this.caption = caption;
    this.pager = pager;
    this.prevArrow = prevArrow;
    this.nextArrow = nextArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
