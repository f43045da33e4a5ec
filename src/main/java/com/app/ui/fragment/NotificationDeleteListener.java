package com.app.ui.fragment;

import com.analytics.agent.AnalyticsAgent;
import com.app.model.Notice;
import com.app.widget.dialog.ConfirmDialogListener;

class NotificationDeleteListener implements ConfirmDialogListener {

	private final NotificationFragment$1 owner;

	final Object notice;

	NotificationDeleteListener(NotificationFragment$1 owner, Object notice) {
		super();
		this.owner = owner;
		this.notice = notice;
	}

	@Override
	public void onClickOk() {
		// Deletes through owner.this$0 and then logs the click. notice must be a Notice, or the
		// cast throws.
		owner.this$0.delNotice((Notice) this.notice);
		AnalyticsAgent.onEvent(owner.this$0.getActivity(), "deleteBtnClick");
	}

	@Override
	public void onClickCancal() {
	}

}
