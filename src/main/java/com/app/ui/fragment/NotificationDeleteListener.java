package com.app.ui.fragment;

import com.analytics.agent.AnalyticsAgent;
import com.app.model.Notice;
import com.app.widget.dialog.ConfirmDialogListener;

class NotificationDeleteListener implements ConfirmDialogListener {

	private final NotificationFragment$1 owner;

	final Object notice;

	NotificationDeleteListener(NotificationFragment$1 owner, Object notice) {
		this.owner = owner;
		this.notice = notice;
	}

	@Override
	public void onClickOk() {
		// Deletes through owner.fragment and then logs the click. notice must be a Notice, or the
		// cast throws.
		owner.fragment.delNotice((Notice) this.notice);
		AnalyticsAgent.onEvent(owner.fragment.getActivity(), "deleteBtnClick");
	}

	@Override
	public void onClickCancal() {
	}

}
