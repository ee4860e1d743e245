package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the player list layout; every field is final and assigned only in the
 * constructor.
 */
public final class PlayerListBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final RecyclerView list;

    public final AppCompatSeekBar seekBar;

    public final TextView label;

    /**
     * Arguments are positional: root, list, seek bar, label.
     */
    public PlayerListBinding(ConstraintLayout root, RecyclerView recyclerView, AppCompatSeekBar appCompatSeekBar, TextView textView) {
        this.root = root;
        this.list = recyclerView;
        seekBar = appCompatSeekBar;
        this.label = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
