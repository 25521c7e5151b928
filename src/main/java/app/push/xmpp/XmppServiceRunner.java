/*
 * A Runnable that calls runPushTask on the XMPPIntentService given to its constructor, so that
 * task can run on another thread.
 */
package app.push.xmpp;

import com.NORLEFEN.NVMS7000.business.cloudmessage.xmpp.XMPPIntentService;

/** 在线程中执行 XMPPIntentService 的推送任务 */
public class XmppServiceRunner implements Runnable {
	public final XMPPIntentService service;
	
	public XmppServiceRunner(XMPPIntentService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.runPushTask();
	}
}
