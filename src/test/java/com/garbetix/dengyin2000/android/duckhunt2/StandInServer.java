package com.garbetix.dengyin2000.android.duckhunt2;

import example.scores.ScoreServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

/**
 * The stand-in score server on a free local port, with the proxy setting pointing the app at it.
 */
class StandInServer extends ExternalResource {
	ScoreServer server;

	@Override
	protected void before() throws IOException {
		start();
	}

	@Override
	protected void after() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/** A new, empty server in place of the running one. */
	void restart() throws IOException {
		server.stop();
		start();
	}

	private void start() throws IOException {
		server = new ScoreServer(0);
		pointTheProxyAtIt();
	}

	void pointTheProxyAtIt() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	/** Points the proxy setting at a closed local port, so every request the app makes fails. */
	void refuse() throws IOException {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	/** Runs the main looper until the condition holds, while the app's threads do their work. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i > 500) {
				throw new AssertionError("not reached in 10 s");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}
}
