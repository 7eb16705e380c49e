package com.soltario.node;

import com.soltario.service.annotations.RemoteServicePhase;
import com.soltario.service.beans.IInvocableService;
import com.soltario.service.beans.Mode;

public interface IEchoService extends IInvocableService
{
	String echo(String text);

	/** the mode of this call as the called node sees it */
	Mode mode();

	@RemoteServicePhase(mode = Mode.FINISH)
	Mode finish();

	/** ThreadLocalSessionInfo's url on the called node */
	String url();

	void fail(String message);

	void callBack(IEchoCallback callback, String text);
}
