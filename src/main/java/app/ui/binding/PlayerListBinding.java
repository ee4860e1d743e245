/*
 * Ties a player list layout to three child views: a RecyclerView, the sliderBgmVolume seek bar and
 * its tvBgmVolume label. The static bind method looks up each child by ID inside a view that is
 * already inflated, and it fails at once if any child is missing.
 */
package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.ellerix.lib_player.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class PlayerListBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final RecyclerView rvList;

    public final AppCompatSeekBar sliderBgmVolume;

    public final TextView tvBgmVolume;

    public PlayerListBinding(ConstraintLayout root, RecyclerView recyclerView, AppCompatSeekBar appCompatSeekBar, TextView textView) {
        this.root = root;
        this.rvList = recyclerView;
        sliderBgmVolume = appCompatSeekBar;
        this.tvBgmVolume = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static PlayerListBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup returns null and the nested checks
        // fall through, id still names the view that was not found.
        int id = R.id.rv_list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.slider_bgm_volume;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(view, id);
            if (seekBar != null) {
                id = R.id.tv_bgm_volume;
                TextView textView = ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The passed view itself must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    return new PlayerListBinding((ConstraintLayout) view, recyclerView, seekBar, textView);
                }
            }
        }
        // Reached only when a child is absent. For example, if the RecyclerView is found but the
        // seek bar is not, the message carries the full resource name of slider_bgm_volume.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
