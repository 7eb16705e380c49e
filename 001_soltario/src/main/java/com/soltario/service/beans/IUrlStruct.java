/*
 * Serializable url holder that also yields a session id and an application context url.
 */
package com.soltario.service.beans;

import java.io.Serializable;

public interface IUrlStruct extends Serializable {
	
	public String getUrl();
	
	public void setUrl(String url);
	
	public String calcAppContextURL();
	
	public String getSessionid();
	
}
