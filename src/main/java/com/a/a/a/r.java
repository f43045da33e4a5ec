package com.a.a.a;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class r implements com.a.a.x {
	final String a;
	final p  b;
	
	r(p loader,String url){
		this.b=loader;
		this.a=url;
	}
	
	@Override
	public void onResponse(Object response) {
		a((Bitmap) response);
		
	}
	
	/**
	 * 结果处理
	 */
	public void a(Bitmap bitmap) {
		if(!TextUtils.isEmpty(a)){
			if(a.indexOf("#RoundAdius[")>-1){
				//根据URL参数实现圆角
				try {
					float roundAdius=10f;
					Pattern pattern = Pattern.compile("\\[(.*)\\]");// 匹配的模式
					Matcher m = pattern.matcher(a);
					if(m.find()){
						try{
							String num=m.group(1); 
							roundAdius = Float.valueOf(num);
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
					bitmap=p.a(bitmap, roundAdius);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch(Exception e){
					e.printStackTrace();
				}
			}else if(a.indexOf("#Rounded=true")>-1){
				//圆角处理
				try {
					bitmap=b.a(bitmap);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
		b.a(a, bitmap);
	}
}
