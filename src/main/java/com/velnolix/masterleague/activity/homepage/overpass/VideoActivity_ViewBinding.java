/*
 * Connects VideoActivity's view fields and click handler to the views of its layout, and undoes
 * that on unbind. The constructor finds each required view by id, casts it and stores it in the
 * activity's field. It also gives the four clickable views a ButterKnife DebouncingOnClickListener
 * that forwards to onViewClicked. References to those four views are kept here so that unbind can
 * remove their listeners after the activity's fields are nulled.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.media.IjkVideoView;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  /**
   * Held only so unbind can clear its listener; the activity has no field for fl_video_main.
   */
  private View viewVideoMain;

  private View viewClose;

  private View viewEnterExam;

  private View viewStart;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // This form searches the activity's decor view, so the layout must already be set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a click listener, whether or not it also fills a field.
    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.video_current_time, "field 'time'", TextView.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.bottom_seek_progress, "field 'progressBar'", SeekBar.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.flMenu = Utils.findRequiredViewAsType(source, R.id.fl_menu, "field 'flMenu'", FrameLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_progress, "field 'bottomProgressBar'", ProgressBar.class);
    // R.id.start is both the ivPlay field and a click source. It is found once, cast into the
    // field, then given its listener.
    view = Utils.findRequiredView(source, R.id.start, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.start, "field 'ivPlay'", ImageView.class);
    viewStart = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_video_no_network, "field 'tvNoNetwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_video_main, "method 'onViewClicked'");
    viewVideoMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_video_player_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_video_player_enter_exam, "method 'onViewClicked'");
    viewEnterExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.title = null;
    target.time = null;
    target.current = null;
    target.progressBar = null;
    target.total = null;
    target.flMenu = null;
    target.loading = null;
    target.bottomProgressBar = null;
    target.ivPlay = null;
    target.tvNoNetwork = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewVideoMain.setOnClickListener(null);
    viewVideoMain = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewEnterExam.setOnClickListener(null);
    viewEnterExam = null;
  }
}
