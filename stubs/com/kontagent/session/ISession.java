// Stand-in for the Kontagent SDK's session interface (not served here).
package com.kontagent.session;

public interface ISession {

	void start();

	void stop();

	boolean isStarted();
}
