/*
 * Reports the name of the first interface declared directly on the runtime class that extends
 * ICallbackHandler, or null if none.
 */
package com.soltario.service.beans;

public class CallbackHandler implements ICallbackHandler
{
	private static final long serialVersionUID = 1L;

	public CallbackHandler()
	{
	}

	@Override
	public String getFullyQulifiedInterfaceName()
	{
		// getInterfaces lists only the class's own declared interfaces, so a subclass declaring
		// none gets null.
		Class<?>[] interfaces = this.getClass().getInterfaces();
		for (int i = 0; i < interfaces.length; i++)
		{
			if (ICallbackHandler.class.isAssignableFrom(interfaces[i]))
			{
				return interfaces[i].getName();
			}
		}
		return null;
	}
}
