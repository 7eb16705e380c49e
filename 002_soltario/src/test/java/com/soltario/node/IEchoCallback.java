/*
 * Callback interface whose implementation on the calling node receives heard texts.
 */
package com.soltario.node;

import com.soltario.service.beans.ICallbackHandler;

public interface IEchoCallback extends ICallbackHandler
{
	void heard(String text);
}
