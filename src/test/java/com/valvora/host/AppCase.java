package com.valvora.host;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the backend stand-in is up and the app's setting points at it, and a
 * {@link Host} is ready to start the app from its launcher, as the user does with {@code ./run}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    protected Host host;

    /** A phone number no other test of this run has used. */
    protected static String freshPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    @Before
    public void startBackend() {
        // the application has read the setting already when the first test of the run gets here
        com.valvora.util.Config.SERVER_IP = Backend.url();
        host = new Host();
    }
}
