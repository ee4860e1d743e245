/*
 * Resolves all ten child views of the recording screen once and keeps them as final fields. The
 * activity can then use them without more lookups. inflate() creates the layout detached and
 * passes its root to bind(). bind() searches for the ids in a fixed order. The first id not found
 * ends the search, and bind() throws a NullPointerException naming it. A binding is returned only
 * when all ten are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellerix.magicmic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of activity_recording, the recording screen of com.ellerix.lib_recorder.RecordingActivity.
 */
public final class ActivityRecordingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llVoice;

  /**
   * CameraX's PreviewView, the surface the camera preview is drawn into.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final FrameLayout recordButton;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final TextView tvSwitchMode;

  @NonNull
  public final TextView tvVoice;

  /**
   * Assigns the views without checking them, so direct callers must pass real views. bind() does
   * this for them.
   */
  public ActivityRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer chronometer, @NonNull TextView hintView, @NonNull ImageView ivBack,
      @NonNull ImageView ivVoice, @NonNull LinearLayout llVoice, @NonNull PreviewView previewView,
      @NonNull FrameLayout recordButton, @NonNull ImageView recordIcon,
      @NonNull TextView tvSwitchMode, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.hintView = hintView;
    this.ivBack = ivBack;
    this.ivVoice = ivVoice;
    this.llVoice = llVoice;
    this.previewView = previewView;
    this.recordButton = recordButton;
    this.recordIcon = recordIcon;
    this.tvSwitchMode = tvSwitchMode;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Declared to return View, so a caller that needs the ConstraintLayout type reads rootView
    // instead.
    return rootView;
  }

  @NonNull
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root's layout_ attributes are dropped. The caller
    // must attach getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_recording, null, false));
  }

  @NonNull
  public static ActivityRecordingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first. A break then leaves the failing id in place for the error
    // built after this block.
    missingId: {
      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.hint_view;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      // The lookup order matters only for which view is named when more than one is absent.
      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.record_button;
      FrameLayout recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_icon;
      ImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.tv_switch_mode;
      TextView tvSwitchMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchMode == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityRecordingBinding((ConstraintLayout) rootView, chronometer, hintView,
          ivBack, ivVoice, llVoice, previewView, recordButton, recordIcon, tvSwitchMode, tvVoice);
    }
    // getResourceName gives the readable package:type/name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
