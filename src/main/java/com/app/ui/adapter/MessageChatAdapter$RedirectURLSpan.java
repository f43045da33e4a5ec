package com.app.ui.adapter;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import com.app.AAHLApplication;
import com.app.model.PayUrlCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.ui.activity.PhoneAuthActivity;
import com.app.ui.activity.SettingLoverWomanActivity;
import com.app.util.session.SessionManager;
import com.app.widget.dialog.ReceiveLetterIntroduceDialog;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.analytics.agent.AnalyticsAgent;

class MessageChatAdapter$RedirectURLSpan extends URLSpan
{
    /**
     * Kept apart from URLSpan's own URL because onClick may rewrite it, while getURL() keeps the
     * value passed to the constructor.
     */
    private String mUrl;

    public MessageChatAdapter$RedirectURLSpan(MessageChatAdapter adapter, String url)
    {
        super(url);
        this.adapter = adapter;

        mUrl = url;
    }

    public void onClick(View widget)
    {
        if(Logger.DEBUG)
        {
            Logger.logInfo("\u91CD\u5B9A\u5411url RedirectURLSpan " + mUrl);
        }
        if(StringUtils.isEmpty(mUrl))
            return;
        // The prefix test is case-sensitive; only the keyword tests below lower-case the URL.
        if(!mUrl.startsWith("http://") && !mUrl.startsWith("https://") && !mUrl.startsWith("www."))
        {
            // Keywords may appear anywhere in the URL and earlier tests win, so a URL containing
            // both photo and profile opens the upload dialog.
            if(mUrl.toLowerCase().indexOf("photo") > -1 || mUrl.toLowerCase().indexOf("upload-icon") > -1)
            {
                // Set before the dialog is shown, so the value stays in place even if showing the
                // dialog fails.
                adapter.returnUploadType = 1;//上传头像
                                                                    
                try
                {
                    adapter.context.showInsertCropHeadImageDialog(new MessageChatAdapter$RedirectURLSpan$1(this));
                    return;
                }
                catch(Exception e)
                {
                	e.printStackTrace();
                }
            }
            else
            {
                if(mUrl.toLowerCase().indexOf("profile") > -1 || mUrl.toLowerCase().indexOf("user-info") > -1)
                {
                    AnalyticsAgent.onEvent(adapter.context, "perfectInfoClick");
                    Intent it = new Intent(adapter.context.getApplicationContext(), PerfectInformationToLetter.class);
                    it.putExtra("userBase", AAHLApplication.getInstance().getUserBase());
                    adapter.context.startActivity(it);
                    return;
                }
                if(mUrl.toLowerCase().indexOf("validate-mobile") > -1)
                {
                    AnalyticsAgent.onEvent(adapter.context, "phoneNumberIdentificationClick");
                    Intent it = new Intent(adapter.context.getApplicationContext(), PhoneAuthActivity.class);
                    adapter.context.startActivity(it);
                    return;
                }
                if(mUrl.toLowerCase().indexOf("receive-100") > -1)
                {
                    AnalyticsAgent.onEvent(adapter.context, "chatGetClick");
                    // As in the purchase listeners, a missing config or payment config opens
                    // nothing, but the tap still ends here.
                    GetConfigInfoResponse response = AAHLApplication.getInstance().getConfigInfo();
                    if(response != null)
                    {
                        PayUrlCfg cfg = response.getPayUrlCfg();
                        if(cfg != null)
                            adapter.context.showWebViewActivity(cfg.getBuyBeanUrl(), "\u8D2D\u4E70\u8C46\u5E01");
                    }
                    return;
                }
                if(mUrl.toLowerCase().indexOf("hn-tip") > -1)
                {
                    Intent it = new Intent(adapter.context.getApplicationContext(), SettingLoverWomanActivity.class);
                    adapter.context.startActivity(it);
                    return;
                }
                if(mUrl.toLowerCase().indexOf("sxb-tip") > -1)
                {
                	ReceiveLetterIntroduceDialog.newInstance().showDialog(adapter.context.getSupportFragmentManager(), "dialog");
                    return;
                }
                if(mUrl.toLowerCase().indexOf("xzs-tip") > -1)
                {
                	Intent it = new Intent(adapter.context.getApplicationContext(), AvoidInterferenceActivity.class);
                    adapter.context.startActivity(it);
                    return;
                }
                if(mUrl.toLowerCase().indexOf("realname") > -1)
                {
                	Intent it = new Intent(adapter.context, IntegrityAuthActivity.class);
                    adapter.context.startActivity(it);
                    return;
                }
                SessionManager sessionManager = SessionManager.getInstance();
                // For example, host H, token T and link /help give H/(T)/help; no slash is
                // inserted before the link.
                mUrl = AAHLApplication.getInstance().getWebHost() + "/(" + sessionManager.getUrlToken() + ")" + mUrl;
            }
        }
        // Absolute links, rewritten links and a failed upload dialog all end here, with an empty
        // title.
        adapter.context.showWebViewActivity(mUrl, "");
    }

    final MessageChatAdapter adapter;
}
