package com.a.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ImageErrorListener implements Response.ErrorListener {
	final String cacheKey;
	final ImageLoader loader;
	
	ImageErrorListener(ImageLoader loader,String cacheKey){
		this.loader=loader;
		this.cacheKey=cacheKey;
	}
	/**
	 * Hands the error to the loader together with this listener's cache key.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		loader.onGetImageError(cacheKey, error);
	}
}
