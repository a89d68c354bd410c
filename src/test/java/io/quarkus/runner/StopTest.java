package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.ServerSocket;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Runs after every other test class, since it stops the program that they share. */
@Order(Integer.MAX_VALUE)
class StopTest {

    @Test
    void stopFreesThePort() throws Exception {
        RunningApp.APP.stop();
        assertFalse(RunningApp.APP.isStarted());
        new ServerSocket(RunningApp.PORT).close();
    }
}
