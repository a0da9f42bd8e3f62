package com.valvora.host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the backend stand-in is up and the app's setting points at it, and a
 * {@link Host} is ready to start the app from its launcher, as the user does with {@code ./run}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected Host host;

    @Before
    public void startBackend() {
        Backend.url();
        host = new Host();
    }
}
