/*
 * Runner of the old uiautomator API's stand-in: the device stand-in's `uiautomator runtest` (stubs/device/bin/
 * uiautomator) starts it with the test jars and this stand-in on the class path and the test classes as arguments.
 * Each public no-argument test* method of each class runs, by name order, on a new instance of the class. The output
 * is like the device tool's: a "." per test ("E" when it throws), the time, the failures and "OK (N tests)" or
 * "FAILURES!!!" with the counts.
 */
package com.android.uiautomator.testrunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UiAutomatorTestRunner {

	public static void main(String[] classes) throws Exception {
		long start = System.currentTimeMillis();
		int run = 0;
		List<String> failures = new ArrayList<String>();
		for (String name : classes) {
			Class<?> c = Class.forName(name);
			List<Method> tests = new ArrayList<Method>();
			for (Method m : c.getMethods())
				if (m.getName().startsWith("test") && m.getParameterTypes().length == 0)
					tests.add(m);
			Collections.sort(tests, Comparator.comparing(Method::getName));
			for (Method m : tests) {
				run++;
				try {
					m.invoke(c.getDeclaredConstructor().newInstance());
					System.out.print(".");
				} catch (InvocationTargetException e) {
					System.out.print("E");
					failures.add(m.getName() + "(" + name + ") " + e.getCause());
				}
			}
		}
		System.out.println("\nTime: " + (System.currentTimeMillis() - start) / 1000.0 + "\n");
		for (int i = 0; i < failures.size(); i++)
			System.out.println((i + 1) + ") " + failures.get(i));
		System.out.println(failures.isEmpty() ? "OK (" + run + (run == 1 ? " test)" : " tests)")
				: "FAILURES!!!\nTests run: " + run + ",  Failures: " + failures.size());
	}
}
