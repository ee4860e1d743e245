package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ellerix.common.views.FakeBoldTextView;

/**
 * The manage-soundboards sheet (dialog_sound_effect_category): add button, close button, the list
 * of soundboards to pick and the list of my own soundboards to edit or delete. Its caller looks the
 * views up itself and hands them to the constructor.
 */
public final class VoiceListAdapter implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FakeBoldTextView tvAddCategory;

  @NonNull
  public final ImageView content;

  @NonNull
  public final RecyclerView rvCategoryList;

  @NonNull
  public final RecyclerView rvCategoryManageList;

  public VoiceListAdapter(@NonNull FrameLayout rootView, @NonNull FakeBoldTextView tvAddCategory,
      @NonNull ImageView content, @NonNull RecyclerView rvCategoryList,
      @NonNull RecyclerView rvCategoryManageList) {
    this.rootView = rootView;
    this.tvAddCategory = tvAddCategory;
    this.content = content;
    this.rvCategoryList = rvCategoryList;
    this.rvCategoryManageList = rvCategoryManageList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
