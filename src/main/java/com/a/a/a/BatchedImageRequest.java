/*
 * Gathers the loads that wait on one image request: ImageLoader makes it with the first load's
 * container and adds later loads of the same key. On the reply it sets the bitmap or the error and
 * tells each container's listener.
 */
package com.a.a.a;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;

class BatchedImageRequest {
	private final Request<?> request;
	Bitmap responseBitmap;
	private VolleyError error;
	/**
	 * Kept in arrival order, so listeners hear the result in the order their loads were made.
	 */
	final LinkedList<ImageContainer> containers;
    final ImageLoader loader;

	 
    /**
     * The constructor's listener always becomes the first entry in containers.
     */
    public BatchedImageRequest(ImageLoader owner,Request<?> request,ImageContainer listener) {
		this.loader = owner;
		containers = new LinkedList<ImageContainer>();
		this.request = request;
		addContainer(listener);
	}
		
	public void setError(VolleyError error) {
		this.error = error;
	}
	
	public VolleyError getError() {
		return error;
	}
	
	public void addContainer(ImageContainer listener) {
		containers.add(listener);
	}
}
