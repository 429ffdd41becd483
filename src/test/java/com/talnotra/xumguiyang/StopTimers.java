package com.talnotra.xumguiyang;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * After each test, the java.util.Timers that its screens left running (an SMS code's countdown ticks
 * for a minute) are cancelled, as the end of the app would end them. Otherwise their messages reach
 * the main looper while Robolectric sets up a later test, and lay out views of a test that has ended.
 * Surefire's JUnit listener (pom.xml, which opens java.util to it); it does what Timer.cancel() does.
 */
public class StopTimers extends RunListener {
    @Override
    public void testFinished(Description description) throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!"java.util.TimerThread".equals(thread.getClass().getName())) continue;
            Field queueField = thread.getClass().getDeclaredField("queue");
            Field scheduling = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
            queueField.setAccessible(true);
            scheduling.setAccessible(true);
            Object queue = queueField.get(thread);
            Method clear = queue.getClass().getDeclaredMethod("clear");
            clear.setAccessible(true);
            synchronized (queue) {
                scheduling.setBoolean(thread, false);
                clear.invoke(queue);
                queue.notify();
            }
        }
    }
}
