/*
 * Takes the decoded bitmap of one image request, rounds it when its cache key asks for that, and
 * passes the result to the loader's success path under the same key, which fills the memory cache
 * and tells every waiting load.
 */
package com.a.a.a;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ImageResponseListener implements Response.Listener<Bitmap> {
	final String cacheKey;
	final ImageLoader loader;
	
	ImageResponseListener(ImageLoader loader,String cacheKey){
		this.loader=loader;
		this.cacheKey=cacheKey;
	}
	
	@Override
	public void onResponse(Bitmap response) {
		processResult(response);
		
	}
	
	/**
	 * 结果处理
	 */
	public void processResult(Bitmap bitmap) {
		if(!TextUtils.isEmpty(cacheKey)){
			// Checked before the rounded flag, so a key holding both markers gets only the radius
			// form.
			if(cacheKey.indexOf("#RoundAdius[")>-1){
				//根据URL参数实现圆角
				try {
					float roundAdius=10f;
					// The match is greedy, from the first [ to the last ], so a key ending in
					// #RoundAdius[12] gives a radius of 12; text that is not a number keeps the 10
					// above.
					Pattern pattern = Pattern.compile("\\[(.*)\\]");// 匹配的模式
					Matcher m = pattern.matcher(cacheKey);
					if(m.find()){
						try{
							String num=m.group(1); 
							roundAdius = Float.valueOf(num);
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
					bitmap=ImageLoader.toRoundCorner(bitmap, roundAdius);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch(Exception e){
					e.printStackTrace();
				}
			}else if(cacheKey.indexOf("#Rounded=true")>-1){
				//圆角处理
				try {
					bitmap=loader.toRound(bitmap);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
		// Reached whether or not rounding worked; if rounding threw, the bitmap goes on unrounded.
		loader.onGetImageSuccess(cacheKey, bitmap);
	}
}
