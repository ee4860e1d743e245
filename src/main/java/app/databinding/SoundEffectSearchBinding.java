/*
 * Wraps the online sound library screen: a LinearLayout root with the back and search controls,
 * the category RecyclerView, the ViewPager2 of category pages and the preview bar. inflate turns
 * the layout into views and passes them to bind. bind resolves nine children in a fixed order and
 * builds the binding from them. Callers read the public fields instead of calling findViewById
 * themselves. The first child that cannot be found ends bind with a NullPointerException carrying
 * its resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.ellerix.magicmic.ui.view.PlayProgressImageView;
import com.ellerix.magicmic.ui.view.SearchView;

/**
 * The online sound library: back, search, category tabs, one page per category, and the preview bar (icon, name, add).
 */
public final class SoundEffectSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final SearchView svSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvClass;

  @NonNull
  public final ViewPager2 vpSound;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final PlayProgressImageView ivStop;

  @NonNull
  public final TextView tvSoundName;

  @NonNull
  public final TextView btnAdd;

  /**
   * Keeps each view reference as passed. Nothing here checks that the views belong to rootView, so
   * bind is the usual way to build the binding.
   */
  public SoundEffectSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull SearchView svSearch, @NonNull ImageView ivSearch, @NonNull RecyclerView rvClass, @NonNull ViewPager2 vpSound, @NonNull LinearLayout llAction, @NonNull PlayProgressImageView ivStop, @NonNull TextView tvSoundName, @NonNull TextView btnAdd) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.svSearch = svSearch;
    this.ivSearch = ivSearch;
    this.rvClass = rvClass;
    this.vpSound = vpSound;
    this.llAction = llAction;
    this.ivStop = ivStop;
    this.tvSoundName = tvSoundName;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundEffectSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundEffectSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching. The layout params still come from parent, and the
    // view is added exactly once by the addView below.
    View root = inflater.inflate(2131558446, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundEffectSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362210;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = 2131362597;
      SearchView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      id = 2131362261;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = 2131362474;
      RecyclerView rvClass = ViewBindings.findChildViewById(rootView, id);
      if (rvClass == null) {
        break missingId;
      }

      id = 2131362784;
      ViewPager2 vpSound = ViewBindings.findChildViewById(rootView, id);
      if (vpSound == null) {
        break missingId;
      }

      id = 2131362304;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = 2131362268;
      PlayProgressImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = 2131362708;
      TextView tvSoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName == null) {
        break missingId;
      }

      id = 2131361922;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; otherwise it throws ClassCastException.
      return new SoundEffectSearchBinding((LinearLayout) rootView, btnBack, svSearch, ivSearch, rvClass, vpSound, llAction, ivStop, tvSoundName, btnAdd);
    }
    // Turns the failing id into its resource name so the message names the view, for example the
    // add button when btnAdd is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
