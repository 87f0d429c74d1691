/*
 * Declares open and close callbacks that an implementing panel must provide.
 */
package com.bridadex.util;

public interface TabPanel
{
	public void openPanel();
	public void closePanel();
}
