/*
 * Holds the outcome of a remote call together with the invocation info and arguments that produced
 * it.
 */
package com.soltario.service.beans;

import com.soltario.service.exceptions.RemoteServiceServerException;

public class InvocationResult implements IInvocationResult
{
	private static final long serialVersionUID = 1L;
	private Object result;
	private IInvocationInfo info;
	private Object[] args;

	public InvocationResult()
	{
	}

	public InvocationResult(Object result, IInvocationInfo info, Object[] args)
	{
		this.result = result;
		this.info = info;
		this.args = args;
	}

	@Override
	public Object getResult()
	{
		// A stored RemoteServiceServerException stands for a failure, and is thrown instead of
		// returned. The cast needs its cause to wrap a RuntimeException; otherwise the cast or the
		// nested getCause call throws.
		if (result instanceof RemoteServiceServerException)
		{
			throw (RuntimeException) ((RemoteServiceServerException) result).getCause().getCause();
		}
		return result;
	}

	public void setResult(Object result)
	{
		this.result = result;
	}

	@Override
	public IInvocationInfo getInvocationInfo()
	{
		return info;
	}

	public void setInvocationInfo(IInvocationInfo info)
	{
		this.info = info;
	}

	public Object[] getArgs()
	{
		return args;
	}

	public void setArgs(Object[] args)
	{
		this.args = args;
	}

}
