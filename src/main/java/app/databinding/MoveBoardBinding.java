/*
 * Inflates a draggable board rooted in a MoveViewGroup and checks that twelve views exist: four
 * radio buttons, four images, a panel, a container, a radio group and a TouchRecyclerView. It
 * exposes them under their own names and also under extra alias fields. The aliases are not looked
 * up; the constructor points each one at one of the twelve looked-up views, so several names refer
 * to the same object. inflate is the only way to build a checked binding, and it always inflates
 * without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellerix.magicmic.ui.view.MoveViewGroup;
import com.ellerix.magicmic.ui.view.TouchRecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MoveBoardBinding implements ViewBinding {
  @NonNull
  public final MoveViewGroup rootView;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TouchRecyclerView recyclerView;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final RadioButton fourthRadio;

  // The same views under the names the floating overlay board (App, app.overlay) uses.
  @NonNull
  public final MoveViewGroup floatingView;

  @NonNull
  public final ImageView floatingButton;

  @NonNull
  public final ImageView openMenuButton;

  @NonNull
  public final ImageView closeMenuButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final LinearLayout effectPanel;

  @NonNull
  public final ConstraintLayout recordMenu;

  @NonNull
  public final TouchRecyclerView recordPanel;

  @NonNull
  public final TouchRecyclerView recordList;

  @NonNull
  public final RadioGroup enableSwitch;

  @NonNull
  public final RadioButton delay500Button;

  @NonNull
  public final RadioButton delay1500Button;

  @NonNull
  public final RadioButton delay2500Button;

  @NonNull
  public final RadioButton delay4500Button;

  // The names the deprecated FloatingViewService's listener branches use for the same views.
  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final ConstraintLayout layoutRecording;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView minimizeButton;

  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final ImageView collapsedLayout;

  @NonNull
  public final LinearLayout moveControls;

  @NonNull
  public final ConstraintLayout extraControls;

  @NonNull
  public final ImageView floatingIcon;

  /**
   * Takes only the root and the twelve looked-up views, and every alias field is derived from
   * these. A new view therefore needs a parameter and a lookup in inflate before any alias can
   * point at it.
   */
  public MoveBoardBinding(@NonNull MoveViewGroup rootView, @NonNull RadioButton firstRadio,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull LinearLayout panel, @NonNull ConstraintLayout container,
      @NonNull RadioButton secondRadio, @NonNull RadioGroup radioGroup,
      @NonNull TouchRecyclerView recyclerView, @NonNull RadioButton thirdRadio,
      @NonNull RadioButton fourthRadio) {
    this.rootView = rootView;
    this.firstRadio = firstRadio;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.panel = panel;
    this.container = container;
    this.secondRadio = secondRadio;
    this.radioGroup = radioGroup;
    this.recyclerView = recyclerView;
    this.thirdRadio = thirdRadio;
    this.fourthRadio = fourthRadio;
    // iv_main opens the menu; iv_exit closes it; iv_music stops the sound; iv_time shows the
    // delay menu (lay_time); rv lists the records; one/two/three/five pick the delay.
    this.floatingView = rootView;
    // secondImage is shared by floatingButton, openMenuButton, btnRecord, collapsedLayout and
    // floatingIcon. A View keeps one click listener, so setting one through any of these names
    // replaces a listener set through another.
    this.floatingButton = secondImage;
    this.openMenuButton = secondImage;
    // firstImage backs both closeMenuButton and closeButton, and fourthImage backs both
    // toggleButton and minimizeButton.
    this.closeMenuButton = firstImage;
    this.clearButton = thirdImage;
    this.toggleButton = fourthImage;
    // panel is also expandedLayout and moveControls, and container is also recordMenu,
    // layoutRecording and extraControls, so changing visibility through one name changes it for
    // all of them.
    this.effectPanel = panel;
    this.recordMenu = container;
    // recordPanel and recordList are the same TouchRecyclerView, so an adapter or layout manager
    // set through one is replaced by one set through the other.
    this.recordPanel = recyclerView;
    this.recordList = recyclerView;
    this.enableSwitch = radioGroup;
    // The delay aliases do not follow the positional names: 500 is secondRadio, 1500 is
    // fourthRadio, 2500 is thirdRadio and 4500 is firstRadio. The positional names follow the
    // ascending id order of the lookups, not delay order.
    this.delay500Button = secondRadio;
    this.delay1500Button = fourthRadio;
    this.delay2500Button = thirdRadio;
    this.delay4500Button = firstRadio;
    this.btnRecord = secondImage;
    this.layoutRecording = container;
    this.closeButton = firstImage;
    this.minimizeButton = fourthImage;
    this.expandedLayout = panel;
    this.collapsedLayout = secondImage;
    this.moveControls = panel;
    this.extraControls = container;
    this.floatingIcon = secondImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoveBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ attributes are ignored and the caller must
    // add the root wherever it is shown.
    View root = inflater.inflate(2131558434, null, false);
    int id;
    // Lookups run in ascending id order and stop at the first missing view. For example, if the
    // container is missing, id is 2131362287 at the break and the remaining five views are not
    // searched.
    missingId: {
      id = 2131362125;
      RadioButton firstRadio = ViewBindings.findChildViewById(root, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = 2131362235;
      ImageView firstImage = ViewBindings.findChildViewById(root, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362244;
      ImageView secondImage = ViewBindings.findChildViewById(root, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362245;
      ImageView thirdImage = ViewBindings.findChildViewById(root, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131362271;
      ImageView fourthImage = ViewBindings.findChildViewById(root, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = 2131362286;
      LinearLayout panel = ViewBindings.findChildViewById(root, id);
      if (panel == null) {
        break missingId;
      }

      id = 2131362287;
      ConstraintLayout container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362418;
      RadioButton secondRadio = ViewBindings.findChildViewById(root, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = 2131362464;
      RadioGroup radioGroup = ViewBindings.findChildViewById(root, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = 2131362473;
      TouchRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362634;
      RadioButton thirdRadio = ViewBindings.findChildViewById(root, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = 2131362756;
      RadioButton fourthRadio = ViewBindings.findChildViewById(root, id);
      if (fourthRadio == null) {
        break missingId;
      }

      // The root must be a MoveViewGroup; any other root type fails on this cast.
      return new MoveBoardBinding((MoveViewGroup) root, firstRadio, firstImage, secondImage,
          thirdImage, fourthImage, panel, container, secondRadio, radioGroup, recyclerView,
          thirdRadio, fourthRadio);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
