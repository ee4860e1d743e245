/*
 * Holds direct references to the views of a home tab screen: a root constraint layout, two linear
 * layouts, an image, a TabLayout tab strip and a ViewPager2 pager, so callers use fields instead
 * of view lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class HomeTabsBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final LinearLayout firstLinearLayout;

    public final LinearLayout secondLinearLayout;

    public final ImageView imageView;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * Stores each view exactly as given, with no null checks, so the caller must already have
     * found every view in the inflated hierarchy.
     */
    public HomeTabsBinding(ConstraintLayout root, LinearLayout firstLinearLayout, LinearLayout secondLinearLayout, ImageView imageView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
