/*
 * Looks up the title text view and the course list view under the given root view, by default the
 * activity's decor view, and assigns them to the activity's fields. It fails if either view is
 * missing or has the wrong type. unbind clears both fields and may run only once.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.CourseListView;

public class CourseActivity_ViewBinding implements Unbinder {
  private CourseActivity target;

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target, View source) {
    this.target = target;
    
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvTitle'", TextView.class);
    target.courseListView = Utils.findRequiredViewAsType(source, R.id.courseView, "field 'courseListView'", CourseListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseActivity target = this.target;
    // The first unbind nulls target, so a second call always ends here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.tvTitle = null;
    target.courseListView = null;
  }
}
