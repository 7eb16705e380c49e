/*
 * Carries one call's routing data: the caller's own URL, the partner's URL, a mode and an optional
 * payload. Both URLs sit in UrlStruct holders, and the methods work on those holders rather than
 * on plain strings. Because clone starts from super.clone, the clone shares the mode and payload
 * references with the original.
 */
package com.soltario.service.beans;

import com.soltario.service.url.UrlStruct;

public class InvocationInfo implements IInvocationInfo
{
	private static final long serialVersionUID = 1L;
	/**
	 * Both holders are created at construction, so the constructors and setters can write into
	 * them at once.
	 */
	private IUrlStruct myUrl = new UrlStruct();
	private IUrlStruct partnerUrl = new UrlStruct();
	private Mode mode;
	private IPayload payload;

	public InvocationInfo()
	{
	}

	public InvocationInfo(String myURL, String partnerURL, Mode mode)
	{
		this.myUrl.setUrl(myURL);
		this.partnerUrl.setUrl(partnerURL);
		this.mode = mode;
	}

	public InvocationInfo(String myURL, String partnerURL, Mode mode, IPayload payload)
	{
		this.myUrl.setUrl(myURL);
		this.partnerUrl.setUrl(partnerURL);
		this.mode = mode;
		this.payload = payload;
	}

	/**
	 * The clone gets its own URL holders, so setMyUrl or setPartnerUrl on one copy leaves the other
	 * as it was.
	 */
	public InvocationInfo clone() throws CloneNotSupportedException
	{
		InvocationInfo clone = (InvocationInfo) super.clone();
		// Each holder is rebuilt from the source holder's toString value, not from getUrl.
		clone.myUrl = new UrlStruct();
		clone.myUrl.setUrl(myUrl.toString());
		clone.partnerUrl = new UrlStruct();
		clone.partnerUrl.setUrl(partnerUrl.toString());
		return clone;
	}

	@Override
	public String getPartnerUrl()
	{
		return partnerUrl.getUrl();
	}

	@Override
	public String getMyUrl()
	{
		return myUrl.getUrl();
	}

	public void setPartnerUrl(String partnerUrl)
	{
		this.partnerUrl.setUrl(partnerUrl);
	}

	@Override
	public void setMyUrl(String myUrl)
	{
		this.myUrl.setUrl(myUrl);
	}

	@Override
	public void switchRoles()
	{
		// Swaps the holder references, so a later setMyUrl writes into the holder that was the
		// partner's. For example, with own URL A and partner B, a swap gives own B and partner A.
		IUrlStruct temp = myUrl;
		myUrl = partnerUrl;
		partnerUrl = temp;
	}

	@Override
	public Mode getMode()
	{
		return mode;
	}

	@Override
	public void setMode(Mode mode)
	{
		this.mode = mode;
	}

	@Override
	public IPayload getPayload()
	{
		return payload;
	}

	public void setPayload(IPayload payload)
	{
		this.payload = payload;
	}
}
