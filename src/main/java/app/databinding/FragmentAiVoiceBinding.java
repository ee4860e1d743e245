/*
 * Binds the AI voice tab so the fragment can reach its header, banner carousel, category list,
 * voice pager and bottom controls without repeated lookups. inflate creates the tab layout, and
 * bind resolves eleven children under the root in a fixed order. bind returns one binding holding
 * them all, or throws a NullPointerException with the resource name of the first missing one. The
 * root must be a ConstraintLayout, and every child id must be found or no binding is produced.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/**
 * The AI voices tab: title, search, VIP icon, banner with its indicator, category tabs, voice pages, and the record / file buttons with the chosen voice.
 */
public final class FragmentAiVoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final Banner banner;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final RecyclerView rvClass;

  @NonNull
  public final ViewPager2 vpVoice;

  @NonNull
  public final ImageView ivCurVoice;

  @NonNull
  public final LinearLayout btnRecord;

  @NonNull
  public final LinearLayout btnFile;

  /**
   * motionLayout is a MotionLayout found under the root. The root itself is a ConstraintLayout,
   * and the animated part is a nested child.
   */
  @NonNull
  public final MotionLayout motionLayout;

  public FragmentAiVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView btnSearch, @NonNull ImageView vipIcon, @NonNull Banner banner, @NonNull CircleIndicator indicator, @NonNull RecyclerView rvClass, @NonNull ViewPager2 vpVoice, @NonNull ImageView ivCurVoice, @NonNull LinearLayout btnRecord, @NonNull LinearLayout btnFile, @NonNull MotionLayout motionLayout) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnSearch = btnSearch;
    this.vipIcon = vipIcon;
    this.banner = banner;
    this.indicator = indicator;
    this.rvClass = rvClass;
    this.vpVoice = vpVoice;
    this.ivCurVoice = ivCurVoice;
    this.btnRecord = btnRecord;
    this.btnFile = btnFile;
    this.motionLayout = motionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because attachToRoot is false, the root is returned. It is added to parent by hand only when
    // asked, and a null parent then throws NullPointerException.
    View root = inflater.inflate(2131558508, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiVoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks the view up and breaks on null. The order, starting with the title,
    // decides which id is named when several are missing.
    missingId: {
      // The title, search and record lookups use the same id values as the title, search and
      // record container in FragmentSoundboardBinding, so both layouts share those resource names.
      id = 2131362739;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131362261;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // vip_icon, btn_file and motion_layout are referenced through the fully qualified R class
      // rather than as numeric values; they resolve to ints just like the others.
      id = com.ellerix.magicmic.R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = 2131361893;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131362181;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131362474;
      // rvClass must be a RecyclerView or a subclass; otherwise the assignment throws
      // ClassCastException.
      RecyclerView rvClass = ViewBindings.findChildViewById(rootView, id);
      if (rvClass == null) {
        break missingId;
      }

      id = 2131362785;
      ViewPager2 vpVoice = ViewBindings.findChildViewById(rootView, id);
      if (vpVoice == null) {
        break missingId;
      }

      id = 2131362223;
      ImageView ivCurVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivCurVoice == null) {
        break missingId;
      }

      id = 2131362315;
      LinearLayout btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = com.ellerix.magicmic.R.id.btn_file;
      LinearLayout btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = com.ellerix.magicmic.R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Swapping two views of the same type, such as the
      // two LinearLayout buttons or the image views, still compiles but binds the wrong view.
      return new FragmentAiVoiceBinding((ConstraintLayout) rootView, tvTitle, btnSearch, vipIcon, banner, indicator, rvClass, vpVoice, ivCurVoice, btnRecord, btnFile, motionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
