/*
 * Captures standard output during runGc and checks that it printed one "Free Memory =" line with a
 * number.
 */
package com.bridadex.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SystemUtilTest
{
	@Test
	public void runGcPrintsFreeMemory()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try
		{
			SystemUtil.runGc();
		}
		finally
		{
			// Restoring in finally keeps a failure from leaving System.out redirected.
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().trim().matches("Free Memory = \\d+"));
	}
}
