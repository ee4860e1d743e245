/*
 * Binds a ConstraintLayout-rooted layout holding a RecyclerView and a ViewPager2. Unlike the other
 * bindings, inflate takes no parent, so it cannot attach and the root gets no parent layout
 * parameters; bind finds the indicator first, then the pager, and throws on the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds activity_main: the page container and the tab indicator list under a ConstraintLayout
 * root.
 */
public final class MainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView indicator;

  @NonNull
  public final ViewPager2 viewpager;

  public MainBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView indicator,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Declared as View, so callers get no ConstraintLayout type without a cast.
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(2131558438, null, false));
  }

  @NonNull
  public static MainBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = 2131362181;
      RecyclerView indicator = ViewBindings.findChildViewById(root, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131362778;
      ViewPager2 viewpager = ViewBindings.findChildViewById(root, id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if root is not a ConstraintLayout.
      return new MainBinding((ConstraintLayout) root, indicator, viewpager);
    }
    // id names the failed lookup, e.g. 2131362778 when only the pager is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
