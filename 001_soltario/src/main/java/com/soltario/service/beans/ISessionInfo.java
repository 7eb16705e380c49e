/*
 * Describes a session: its url, settable from a plain string or an IUrlStruct, its Mode, and hooks
 * for invalidation and cleanup.
 */
package com.soltario.service.beans;

import java.io.Serializable;

public interface ISessionInfo extends Serializable, Cloneable{
	
	public boolean shouldInvalidate();
	
	public void invalidate();
	
	public void clean();
	
	public String getUrl();
	
	public void setUrl(String url);
	
	public void setUrl(IUrlStruct struct);

	public IUrlStruct getUrlStruct();
	
	public Mode getMode();

	public void setMode(Mode mode);

}
