/*
 * Requests garbage collection, then prints the free heap memory reported afterwards.
 */
package com.bridadex.util;

public class SystemUtil
{
 public static void runGc()
  {
    Runtime runtime = Runtime.getRuntime();
    runtime.gc();
    long memory = runtime.freeMemory();
    System.out.println("Free Memory = " + memory);
  }

}
