/*
 * Handles a tap on a voice bubble as a play/stop toggle over playback state shared on the adapter:
 * the current position, the running AnimationDrawable, and the left or right TextView that shows
 * it. Own outgoing voices first look for a cached local file and fall back to the URL. Tapping the
 * playing row stops it, and tapping the same stopped row resumes it. Tapping another row stops
 * whatever is running, puts a fresh animation on the tapped view, saves the new position, starts
 * playback through the host context, and hides a tagged unread dot.
 */
package com.app.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.DrawableRes;
import com.app.IdRes;
import com.app.util.voice.VoiceFileCache;
import com.base.util.Logger;
import com.base.util.file.FileUtil;
import com.base.util.text.StringUtils;
import com.analytics.agent.AnalyticsAgent;

class MessageChatAdapter$10 implements View.OnClickListener
{
    public void onClick(View view)
    {
        AnalyticsAgent.onEvent(adapter.context, "chatVoicesItemClick");
        // Saves the tapped type on the adapter; the stop Runnable in MessageChatAdapter$12 reads
        // it to choose which side's view to reset.
        adapter.mMsgType = messageType;
        
        // 自己发送的语音优先读取本地文件
        String path = audioUrl;
        // Only outgoing voices are looked up in the local cache, by the file name taken from the
        // URL; an empty result falls back to audioUrl.
        if(messageType == MessageChatAdapter$IMsgViewType.IMVT_TO_VOICE_MSG)
        {
        	String name = FileUtil.getFileName(path);
        	path = VoiceFileCache.getInstance().getLocalPath(name);
        	if(Logger.DEBUG)
        	{
        		Logger.log("testVoice", "自己发出去的语音文件路径：" + audioUrl + 
        				", 文件名称：" + name + ", 本地语音文件路径：" + path);	
        	}
        	if(StringUtils.isEmpty(path))
        	{
        		path = audioUrl;
        	}
        }
        
        // Compares this listener's bound position with the one saved when playback last started; a
        // row never played goes to the else branch.
        if(position == adapter.currentPlayVoicePosition)//点击的是同一个播放项
        {
            if(adapter.currentAnimDrawable != null && adapter.currentAnimDrawable.isRunning())//正在播放；点击则停止播放
            {
                adapter.currentAnimDrawable.stop();
                // Incoming bubbles carry the icon in the left drawable slot and outgoing ones in
                // the right, so only the matching view is reset.
                if(messageType == MessageChatAdapter$IMsgViewType.IMVT_COM_VOICE_MSG)
                {
                	if(adapter.currentPlayAnimView != null)
                    {
                    	adapter.currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(adapter.defaultDrawable, null, null, null);
                    }
                }
                else if(messageType == MessageChatAdapter$IMsgViewType.IMVT_TO_VOICE_MSG)
                {
                	if(adapter.currentRightPlayAnimView != null)
                    {
                    	adapter.currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, adapter.defaultRightDrawable, null);
                    }
                }
                // The lines above reset only the visuals; this call halts the audio itself.
                adapter.context.stop();
                
            }
            else//之前是手动停止等状态；点击继续播放
            {
                // Resuming reuses the same AnimationDrawable object; if none was ever set, the tap
                // does nothing.
                if(null != adapter.currentAnimDrawable)
                {
                	if(messageType == MessageChatAdapter$IMsgViewType.IMVT_COM_VOICE_MSG)
                    {
                		if(adapter.currentPlayAnimView != null){
                        	 adapter.currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(adapter.currentAnimDrawable, null, null, null);
                        }
                    }                        
                    else if(messageType == MessageChatAdapter$IMsgViewType.IMVT_TO_VOICE_MSG){
                    	if(adapter.currentRightPlayAnimView != null){
                           adapter.currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, adapter.currentAnimDrawable, null);
                    	}
                    }
                    // The animation is put back on the view before this check, so an empty path
                    // leaves it shown but not started.
                    if(StringUtils.isEmpty(path))
                        return;
                    adapter.currentAnimDrawable.start();
                    adapter.context.play(path);
                }
            }
        }
        else//点击其他项
        {
            // Both sides are reset and cleared, because mMsgType was already overwritten with the
            // new tap's type and the old row's side is unknown.
            if(null != adapter.currentAnimDrawable && adapter.currentAnimDrawable.isRunning())//当前正在播放 先停止
            {
                if(null != adapter.currentPlayAnimView){
                    adapter.currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(adapter.defaultDrawable, null, null, null);//停止所有动画
                    adapter.currentPlayAnimView = null;//重置播放播放view
                }
                
                if(null != adapter.currentRightPlayAnimView){
                	adapter.currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, adapter.defaultRightDrawable, null);//停止所有动画
                     adapter.currentRightPlayAnimView = null;//重置播放播放view
                }
                adapter.currentAnimDrawable.stop();
                adapter.context.stop();
            }
            
            if(StringUtils.isEmpty(path)){
            	Logger.logError("语音url为空");
                return;
            }
            
            // A null tag selects the right-side animation and currentRightPlayAnimView; a present
            // tag selects the left-side animation and currentPlayAnimView.
            Object unreadView = view.getTag(IdRes.tag_unread_view);//显示小红点的view
            
            AnimationDrawable animDrawable;
            if(unreadView == null){
            
            	animDrawable = (AnimationDrawable)adapter.context.getResources().getDrawable(DrawableRes.message_play_right_voice_anim_list);
                adapter.currentRightPlayAnimView = (TextView)view;
                adapter.currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, animDrawable, null);
            }
            else{
            	  animDrawable = (AnimationDrawable)adapter.context.getResources().getDrawable(DrawableRes.message_play_voice_anim_list);
                  adapter.currentPlayAnimView = (TextView)view;
                  adapter.currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(animDrawable, null, null, null);
            }
            adapter.currentAnimDrawable = animDrawable;//设置当前播放动画drawable
            if(position != adapter.currentPlayVoicePosition)
                animDrawable.start();
            else if(messageType == MessageChatAdapter$IMsgViewType.IMVT_COM_VOICE_MSG){
            	 adapter.currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(adapter.defaultDrawable, null, null, null);//停止动画
            }
            else if(messageType == MessageChatAdapter$IMsgViewType.IMVT_TO_VOICE_MSG){
            	 adapter.currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, adapter.defaultRightDrawable, null);//停止动画
            }
            // The saved position comes from the view's tag_position tag rather than this
            // listener's position field.
            adapter.currentPlayVoicePosition = (Integer)view.getTag(IdRes.tag_position);
           
            // Playback starts after the position is saved, so a second tap on this row is treated
            // as a tap on the current one.
            adapter.context.play(path);
          // The is-unread tag is unboxed only when an ImageView dot exists; a missing tag then
          // throws NullPointerException. The dot is made INVISIBLE, so it keeps its layout space.
          if(unreadView instanceof ImageView && !(Boolean)view.getTag(IdRes.tag_is_unread))
          {
        	  ((ImageView)unreadView).setVisibility(View.INVISIBLE);
        	  adapter.getItem(adapter.currentPlayVoicePosition).setAudioUnread(true);
          }
        }
    }

    final MessageChatAdapter adapter;
    final String audioUrl;
    final int position;
    final int messageType;

    MessageChatAdapter$10(MessageChatAdapter adapter, int messageType, String audioUrl, int position)
    {
        this.adapter = adapter;
        this.messageType = messageType;
        this.audioUrl = audioUrl;
        this.position = position;
    }
}
