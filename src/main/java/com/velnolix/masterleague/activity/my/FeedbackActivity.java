/*
 * Runs the feedback screen: the submit button's state is tied to the feedback text with a minimum
 * length of 1, and a tap on submit hands the text to the presenter and shows a loading indicator.
 * The presenter then reports back through onFeedbackSent, which hides loading, shows a toast and
 * closes the screen, or through onFeedbackFailed, which hides loading and keeps the typed text on
 * screen.
 */
package com.velnolix.masterleague.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.device.ButtonStateHelper;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.profile2.FeedbackPresenter;
import com.velnolix.masterleague.view.activity.my.RefreshView;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter, RefreshView>
		implements RefreshView {
	@BindView(R.id.et_feedback)
	EditText etFeedback;
	@BindView(R.id.btn_feedback_submit)
	TextView btnSubmit;

	@Override
	protected void initView() {
		// Only etFeedback is watched, with a threshold of 1.
		ButtonStateHelper.bindMinLength(btnSubmit, 1, new TextView[]{etFeedback});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
	}

	/**
	 * The text field is also wired to this handler, but its id falls to the default branch and
	 * does nothing.
	 */
	@OnClick({R.id.et_feedback, R.id.btn_feedback_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_feedback_submit:
				// The request goes out before the loading indicator appears, and one of the two
				// callbacks below hides it again.
				presenter.submitFeedback(etFeedback.getText().toString());
				showLoading();
				break;
			default:
				break;
		}
	}

	/**
	 * 提交成功回调
	 */
	@Override
	public void onFeedbackSent() {
		hideLoading();
		ToastUtil.showMessage("反馈成功");
		finish();
	}

	/**
	 * 提交失败回调: hides loading and stays on the screen.
	 */
	@Override
	public void onFeedbackFailed() {
		hideLoading();
		ToastUtil.showMessage("反馈失败");
	}
}
