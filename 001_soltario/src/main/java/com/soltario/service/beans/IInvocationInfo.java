package com.soltario.service.beans;

import java.io.Serializable;

public interface IInvocationInfo extends Serializable, Cloneable{
	
	public void switchRoles();
	
	/**
	 * Redeclared public with a covariant return, so callers get an IInvocationInfo without a cast;
	 * Object.clone is protected.
	 */
	public IInvocationInfo clone() throws CloneNotSupportedException;
	
	public String getPartnerUrl();
	
	public String getMyUrl();
	
	public void setPartnerUrl(String url);
	
	public void setMyUrl(String url);
	/**
	 * 
	 * @return The mode of the invocation
	 */
	public Mode getMode();

	/**
	 * Sets the mode of the invocation
	 * @param mode
	 */
	public void setMode(Mode mode);
	
	/**
	 * The payload object of the class <b>that implements the IPayload interface</b>
	 */
	public IPayload getPayload();
	
	public void setPayload(IPayload payload);

}
