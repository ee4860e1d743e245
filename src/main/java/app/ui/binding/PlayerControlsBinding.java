/*
 * Bundles the views of a player controls screen into one object: a cover image, a RecyclerView
 * list, a Group, four seek bars, and four text views for title, time, duration and status. Code
 * that shows the screen reads and updates these views through the final fields, and getRoot hands
 * the top constraint layout to whatever displays it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class PlayerControlsBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final Group group;

    public final ImageView cover;

    public final RecyclerView list;

    public final AppCompatSeekBar sliderDnoise;

    public final AppCompatSeekBar sliderPitch;

    public final AppCompatSeekBar sliderSpeechSpeed;

    public final AppCompatSeekBar sliderVolume;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView durationText;
    public final TextView statusText;

    /**
     * References are kept in argument order, so swapping two arguments of the same type, such as
     * two seek bars or two text views, still compiles but binds the wrong widget.
     */
    public PlayerControlsBinding(ConstraintLayout root, Group group, ImageView cover, RecyclerView list, AppCompatSeekBar sliderDnoise, AppCompatSeekBar sliderPitch, AppCompatSeekBar sliderSpeechSpeed, AppCompatSeekBar sliderVolume, TextView titleText, TextView timeText, TextView durationText, TextView statusText) {
        this.root = root;
        this.group = group;
        this.cover = cover;
        this.list = list;
        this.sliderDnoise = sliderDnoise;
        this.sliderPitch = sliderPitch;
        this.sliderSpeechSpeed = sliderSpeechSpeed;
        this.sliderVolume = sliderVolume;
        this.titleText = titleText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.statusText = statusText;
    }

    /**
     * The root is the view handed out through the ViewBinding contract, so it is the one that gets
     * attached or set as content.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
