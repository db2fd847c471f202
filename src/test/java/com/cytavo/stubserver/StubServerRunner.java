package com.cytavo.stubserver;

import java.io.File;
import java.io.IOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for tests that talk to the server stand-in: {@code @RunWith(StubServerRunner.class)}.
 * The first runner of the JVM starts one StubServer on a free port with stubs/data/seed.json and
 * sets "cytavo.api.url" to it before any sandbox, and so any app class, exists. The stand-in's
 * classes stay out of the sandbox, so every test reaches the same server through server().
 * Test classes themselves must not live in com.cytavo.stubserver.
 */
public class StubServerRunner extends RobolectricTestRunner {

	private static StubServer server;

	public StubServerRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		server();
	}

	public static synchronized StubServer server() {
		if (server == null) {
			try {
				server = StubServer.start(0, new File("stubs/data/seed.json"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("cytavo.api.url", server.url());
		}
		return server;
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("com.cytavo.stubserver")
				.doNotAcquireClass(StubServerRunner.class)
				.build();
	}
}
