/*
 * A say-hello button for one user in a list. bind stores the user, position, host activity and
 * source type and styles the button. A click logs an analytics event and sends a SayHelloRequest
 * whose response goes to sayHelloCallback. getUserDefinedSayHello opens a dialog through the bound
 * activity. bind must run before a click or the dialog, since both read the bound fields.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.app.DrawableRes;
import com.app.IdRes;
import com.app.LayoutRes;
import com.app.StringRes;
import com.app.api.RequestManager;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.widget.dialog.CommonDiaLog;
import com.base.ui.BaseActivity;
import com.base.util.net.ApiCallback;
import com.base.util.text.StringUtils;

public class SayHelloView extends LinearLayout implements View.OnClickListener{

	private LayoutInflater inflater;
	LinearLayout helloLayout;
	TextView sayHelloText;
	UserBase user;
	int position;
	OnSayHelloCompleteListener completeListener;
	BaseActivity activity;
	Context context;
	private View rootView;
	private int sourceType;

	/**
	 * Builds no layout and leaves sayHelloText null; bind and updateButton need the view made by
	 * the attribute constructor.
	 */
	public SayHelloView(Context context){
		super(context);
		this.context = context;
	}

	public SayHelloView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		this.context = context;
		rootView = inflater.inflate(LayoutRes.say_hello_button, this);
		helloLayout = (LinearLayout)rootView.findViewById(IdRes.search_list_item_user_hello);
		sayHelloText = (TextView) rootView.findViewById(IdRes.search_list_item_user_say_hello_text);
		sayHelloText.setOnClickListener(this);
		this.setGravity(Gravity.CENTER);
	}

	public void bind(int position, UserBase user, BaseActivity activity, int sourceType){
		this.position = position;
		this.user = user;
		this.sourceType = sourceType;
		this.activity = activity;
		updateButton();
	}

	final void updateButton(){
		// A user already greeted gets the pressed background and an unclickable text, so no second
		// request starts from it; otherwise the default look and clickability return, which
		// matters when the view is rebound to another user.
		if(user.isSayHello()){
			sayHelloText.setBackgroundResource(DrawableRes.list_item_user_btn_bg_press);
			sayHelloText.setClickable(false);
		}else{
			sayHelloText.setBackgroundResource(DrawableRes.list_item_user_btn_bg_default);
			sayHelloText.setClickable(true);
		}
	}

	public void setOnCompleteListener(OnSayHelloCompleteListener listener){
		this.completeListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.search_list_item_user_say_hello_text) {
			AnalyticsAgent.onEvent(activity, "sayHello");
			// An empty user id sends nothing, though the analytics event above is already logged.
			if(!StringUtils.isEmpty(user.getId())){
				SayHelloRequest request = new SayHelloRequest(user.getId(), sourceType);
				RequestManager.getInstance().request(request, SayHelloResponse.class,sayHelloCallback);
			}
		}
	}

    /**
     * Built once with this view, so every request from this view reports to the same callback.
     */
    ApiCallback sayHelloCallback = new SayHelloCallback(this);

	public void getUserDefinedSayHello(){
		CommonDiaLog.newInstance(5, new String[]{context.getResources().getString(StringRes.str_aahl_dialog_title),context.getResources().getString(StringRes.str_aahl_dialog_message),
				" ",context.getResources().getString(StringRes.str_aahl_dilaog_suer)},new UserDefinedHelloDialogListener(this))
				.showDialog(activity.getSupportFragmentManager(), "dialog");
	}
}
