/*
 * Before each test, writes a four-entry archive to a temporary folder. The tests check JarUtil's
 * four listing overloads, date and name sorting, suffix matching and the null results for missing
 * input against it. Entry times differ except for a.txt and c.gif, so the date sort also shows how
 * ties are ordered.
 */
package com.bridadex.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarUtilTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File jar;

	/** Entries in archive order, with a.txt and c.gif at the same time. */
	@Before
	public void writeArchive() throws Exception
	{
		jar = tmp.newFile("test.jar");
		String[] names = {"b.jpg", "a.txt", "c.gif", "d.JPG"};
		// Offsets in days give b.jpg the newest time, d.JPG the oldest, and a.txt and c.gif equal
		// times at 20.
		long[] days = {30, 20, 20, 10};
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
		for (int i = 0; i < names.length; i++)
		{
			ZipEntry entry = new ZipEntry(names[i]);
			// Whole-day steps survive the two-second resolution of ZIP's DOS timestamps.
			entry.setTime(1600000000000L + days[i] * 86400000L);
			out.putNextEntry(entry);
			out.write(names[i].getBytes());
			out.closeEntry();
		}
		out.close();
	}

	@Test
	public void listsMatchingEntriesInArchiveOrder() throws Exception
	{
		String[] suffixes = {"jpg", "gif"};
		String[] expected = {"b.jpg", "c.gif"};
		// d.JPG is left out because suffix matching is case-sensitive, so "jpg" does not match
		// "JPG". The path, File, JarFile and ZipFile forms must all agree.
		assertArrayEquals(expected, JarUtil.listJarFiles(jar.getPath(), suffixes));
		assertArrayEquals(expected, JarUtil.listJarFiles(jar, suffixes));
		assertArrayEquals(expected, JarUtil.listJarEntries(new JarFile(jar), suffixes));
		assertArrayEquals(expected, JarUtil.listZipEntries(new ZipFile(jar), suffixes));
	}

	@Test
	public void sortsByDateKeepingArchiveOrderForEqualTimes()
	{
		// Traced by day: d.JPG 10, a.txt 20, c.gif 20, b.jpg 30. The tie stays as a.txt before
		// c.gif because that is their archive order.
		String[] expected = {"d.JPG", "a.txt", "c.gif", "b.jpg"};
		assertArrayEquals(expected, JarUtil.listJarFiles(jar, null, JarUtil.BY_DATE));
	}

	@Test
	public void sortsByName()
	{
		String[] expected = {"a.txt", "b.jpg", "c.gif", "d.JPG"};
		assertArrayEquals(expected, JarUtil.listJarFiles(jar, null, JarUtil.BY_ALPHA));
	}

	@Test
	public void filtersBySuffix()
	{
		// A null suffix array accepts every name and an empty one accepts none. isImage takes
		// "JPG" but not "Jpg", so it matches fixed spellings rather than ignoring case.
		assertTrue(JarUtil.filterFileNames("a.txt", null));
		assertFalse(JarUtil.filterFileNames("a.txt", new String[0]));
		assertFalse(JarUtil.filterFileNames("a.JPG", new String[] {"jpg"}));
		assertTrue(JarUtil.isImage("a.JPG"));
		assertTrue(JarUtil.isImage("a.gif"));
		assertFalse(JarUtil.isImage("a.Jpg"));
		assertFalse(JarUtil.isImage("a.png"));
	}

	@Test
	public void missingFileGivesNull()
	{
		File missing = new File(tmp.getRoot(), "missing.jar");
		assertNull(JarUtil.listJarFiles(missing.getPath(), null));
		assertNull(JarUtil.listJarFiles(missing, null, JarUtil.BY_DATE));
		// A null File also yields null instead of an exception.
		assertNull(JarUtil.listJarFiles((File)null, null, JarUtil.BY_DATE));
	}
}
