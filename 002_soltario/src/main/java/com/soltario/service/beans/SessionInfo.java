/*
 * Session state made of a URL, held in a UrlStruct, and a mode. shouldInvalidate is true only for
 * mode FINISH.
 */
package com.soltario.service.beans;

import com.soltario.service.url.UrlStruct;

public class SessionInfo implements ISessionInfo
{
	private static final long serialVersionUID = 1L;
	private IUrlStruct url = new UrlStruct();
	private Mode mode;

	public SessionInfo()
	{
	}

	public SessionInfo(String url)
	{
		this.url.setUrl(url);
	}

	public boolean shouldInvalidate()
	{
		return mode == Mode.FINISH;
	}

	public void invalidate()
	{
	}

	public void clean()
	{
	}

	public String getUrl()
	{
		return this.url.toString();
	}

	public void setUrl(String url)
	{
		this.url.setUrl(url);
	}

	@Override
	public void setUrl(IUrlStruct url)
	{
		this.url = url;
	}

	public IUrlStruct getUrlStruct()
	{
		return url;
	}

	public Mode getMode()
	{
		return mode;
	}

	@Override
	public void setMode(Mode mode)
	{
		this.mode = mode;
	}
}
