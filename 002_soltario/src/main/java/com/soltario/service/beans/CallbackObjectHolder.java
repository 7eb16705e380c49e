package com.soltario.service.beans;

import java.io.Serializable;

/**
 * Sent in place of an ICallbackHandler argument: only the name of its callback interface crosses
 * to the other node, which calls back to the bean of that name on this node.
 */
public class CallbackObjectHolder implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String interfaceName;

	public CallbackObjectHolder(String interfaceName)
	{
		this.interfaceName = interfaceName;
	}

	public String getInterfaceName()
	{
		return interfaceName;
	}
}
