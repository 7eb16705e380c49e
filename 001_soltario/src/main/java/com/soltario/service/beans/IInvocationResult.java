package com.soltario.service.beans;

import java.io.Serializable;

/**
 * Extends Serializable, so any result or args set here must be serializable for it to be written.
 */
public interface IInvocationResult extends Serializable{

	/**
	 * 
	 * @return The result of the invocation
	 */
	public Object getResult();

	/**
	 * Sets the results of the invocation
	 * @param result
	 */
	public void setResult(Object result);
				 
	public IInvocationInfo getInvocationInfo();
	
	public void setInvocationInfo(IInvocationInfo info);
	
	public Object[] getArgs();

	public void setArgs(Object[] args);

}
