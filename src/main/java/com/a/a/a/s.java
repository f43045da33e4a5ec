package com.a.a.a;

import com.a.a.ac;

class s implements com.a.a.w {
	final String a;
	final p  b;
	
	s(p loader,String url){
		this.b=loader;
		this.a=url;
	}
	/**
	 * Hands the error to the loader together with this listener's URL.
	 */
	@Override
	public void onErrorResponse(ac error) {
		b.a(a, error);
	}
}
