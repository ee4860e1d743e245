/*
 * Represents one item in a sound editing list: an icon, a playing indicator, a selection mark, a
 * vip icon and a name label inside a constraint layout. The two-argument inflate builds the item
 * from its layout resource and finds each child by ID. The three-argument inflate reuses it and
 * can then append the root to a parent. Callers keep the returned object and update the item
 * through its fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.ellerix.lib_player.R;

import androidx.viewbinding.ViewBinding;

public final class SoundEditItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageFilterView ivIcon;

    public final ImageFilterView playingIcon;
    public final ImageView selectIcon;

    public final ImageView vipIcon;
    public final TextView nameText;

    public SoundEditItemBinding(ConstraintLayout constraintLayout, ImageFilterView iconView, ImageFilterView playingIconView, ImageView selectIconView, ImageView vipIconView, TextView textView) {
        root = constraintLayout;
        this.ivIcon = iconView;
        this.playingIcon = playingIconView;
        this.selectIcon = selectIconView;
        this.vipIcon = vipIconView;
        nameText = textView;
    }

    @NonNull
    public static SoundEditItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Delegating first runs the child lookups and the missing-view check before any attach, so
        // a layout that lacks a child is never added to the parent.
        SoundEditItemBinding binding = inflate(layoutInflater, viewGroup);
        // When attachToParent is true, the root is appended after viewGroup's existing children
        // and keeps the layout parameters the inflater already gave it.
        if (attachToParent) {
            viewGroup.addView(binding.root);
        }
        return binding;
    }

    @NonNull
    public static SoundEditItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Passing viewGroup with attach set to false lets the inflater build the root's layout
        // parameters for that parent without adding the root to it.
        View view = layoutInflater.inflate(R.layout.item_sound_edit, viewGroup, false);
        // Lookups run in a fixed order and stop at the first absent child, so only that one ID is
        // reported even when several are missing.
        int id = R.id.iv_icon;
        ImageFilterView iconView = (ImageFilterView) ViewBindings.findChildViewById(view, id);
        if (iconView != null) {
            id = R.id.iv_playing;
            ImageFilterView playingIconView = (ImageFilterView) ViewBindings.findChildViewById(view, id);
            if (playingIconView != null) {
                id = R.id.iv_select;
                ImageView selectIconView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (selectIconView != null) {
                    id = R.id.iv_vip_icon;
                    ImageView vipIconView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (vipIconView != null) {
                        id = R.id.tv_name;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            // The inflated top element is cast to ConstraintLayout, so the item
                            // layout must use that type as its root.
                            return new SoundEditItemBinding((ConstraintLayout) view, iconView, playingIconView, selectIconView, vipIconView, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
