/*
 * Wraps another JUnit Test and passes counting, running and toString on to it. Subclasses can
 * override basicRun or run to add behaviour around the wrapped test's run.
 */
package test.decorator;

import junit.framework.Test;
import junit.framework.TestResult;

public class TestDecorator extends junit.framework.Assert implements Test {
	protected Test fTest;

	public TestDecorator(Test test) {
		fTest= test;
	}
	/**
	 * The basic run behaviour.
	 */
	public void basicRun(TestResult result) {
		fTest.run(result);
	}
	@Override
	public int countTestCases() {
		return fTest.countTestCases();
	}
	public Test getTest() {
		return fTest;
	}
	@Override
	public void run(TestResult result) {
		basicRun(result);
	}
	
	@Override
	public String toString() {
		return fTest.toString();
	}
}
