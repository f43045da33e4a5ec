package com.a.a.a;

import android.graphics.Bitmap;

import com.a.a.ac;

import java.util.LinkedList;

class u {
	private final com.a.a.p<?> b;
	Bitmap c;
	private ac d;
	final LinkedList<w> e;
    final p a;

	 
    /**
     * The constructor's listener always becomes the first entry in e.
     */
    public u(p owner,com.a.a.p request,w listener) {
		this.a = owner;
		e = new LinkedList<w>();
		this.b = request;
		a(listener);
	}
		
	public void a(ac error) {
		this.d = error;
	}
	
	/**
	 * Returns null until an error has been stored.
	 */
	public ac a() {
		return d;
	}
	
	public void a(w listener) {
		e.add(listener);
	}
}
