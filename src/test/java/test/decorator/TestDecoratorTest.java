/*
 * Checks that TestDecorator passes through to the JUnit 3 suite it wraps: it counts Wrapped's two
 * test methods and, when run, runs both into the given TestResult, which records the one failure
 * from testFails.
 */
package test.decorator;

import static org.junit.Assert.assertEquals;

import junit.framework.TestCase;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.junit.Test;

public class TestDecoratorTest {

    public static class Wrapped extends TestCase {
        public void testPasses() {
        }

        public void testFails() {
            fail("expected");
        }
    }

    @Test
    public void countsAndRunsTheWrappedTest() {
        TestDecorator decorator = new TestDecorator(new TestSuite(Wrapped.class));
        assertEquals(2, decorator.countTestCases());
        TestResult result = new TestResult();
        decorator.run(result);
        assertEquals(2, result.runCount());
        assertEquals(1, result.failureCount());
    }
}
