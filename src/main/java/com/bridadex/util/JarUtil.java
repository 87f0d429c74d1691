/*
 * Lists the entry names of a jar or zip archive, keeping only names that end with one of the given
 * suffixes; a null suffix array keeps every name. The overloads take a path, a File, or an archive
 * that is already open. The File and path forms open the archive themselves. The sorted form
 * orders names by entry time or alphabetically through a TreeSet of FileAttributes. Failures are
 * caught, and the method returns null instead of throwing.
 */
package com.bridadex.util;

import java.io.File;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JarUtil
{
	/**
	 * Values for the sort parameter; with any other value the comparator returns -1 for every
	 * pair.
	 */
	public final static int BY_DATE = 1;
	public final static int BY_ALPHA = 2;

  /**
   * Wraps the path in a File and delegates to listJarEntries(File, String[]), which opens it as a
   * zip; returns null if anything fails.
   */
  public static String[] listJarFiles(String path, String suffixes[])
  {
    try
      {
        File f = new File(path);
        return listJarEntries(f,suffixes);
      }
    catch(Exception ex)
      {
        ex.printStackTrace();
      }
    return null;

  }

  /**
   * Returns null for a null file or when the jar cannot be opened; the sorted listJarEntries
   * closes the JarFile after reading it.
   */
  public static String[] listJarFiles(File f, String suffixes[], int sortType)
  {
    if( f == null ) return null;
    String[] fnames = null;

    try
      {
        JarFile z = new JarFile(f);
        fnames = listJarEntries(z,suffixes,sortType);
      }
    catch(Exception ex)
      {
      }
    return fnames;

  }

  /**
   * Names come back in archive order; zip is left open, so the caller still owns and must close
   * it.
   */
  public static String[] listJarEntries(JarFile zip, String[] suffixes)
  {
    String[] fnames = null;

    try
      {
        Vector vct = new Vector();
        for(Enumeration e = zip.entries(); e.hasMoreElements();)
          {
            JarEntry ze = (JarEntry)e.nextElement();
            String enm = ze.getName();
            if( filterFileNames(enm, suffixes) )
              vct.addElement(enm);
          }
        // The array is built only after the whole loop succeeds, so a failure part way through
        // leaves the result null.
        fnames = new String[vct.size()];
        vct.copyInto(fnames);
      }
    catch(Exception ex)
      {
        System.out.println("Jar file reading exception "+ex);
      }
    return fnames;

  }

  /**
   * Compares entry times for BY_DATE, breaking ties by index so entries with equal times keep
   * their order and are not merged by the TreeSet; for example a(t=5,i=0), b(t=5,i=1), c(t=3,i=2)
   * come out as c, a, b. BY_ALPHA uses String.compareTo, so identical names would count as one
   * element.
   */
  public static String[] listJarEntries(JarFile zip, String[] suffixes, final int sort)
  {
    String[] fnames = null;

    try
      {
				Comparator entryOrder = new Comparator()
				{
					public int compare(Object e1, Object e2)
					{
						FileAttributes fa1 = (FileAttributes)e1;
						FileAttributes fa2 = (FileAttributes)e2;

						if ((e1 == null) || (e2 == null)) return -1;
						long t1 = fa1.date;
						long t2 = fa2.date;
						switch (sort)
						{
							case BY_DATE:
								if (t1 > t2) return 1; else if (t1 == t2) {
									if (fa1.index > fa2.index) return 1; else return -1; } else return -1;
							case BY_ALPHA:
								return fa1.name.compareTo(fa2.name);
						}
						return -1;
					}
				};
				TreeSet sortedEntries = new TreeSet(entryOrder);
				// Counts only accepted entries, giving each FileAttributes its encounter position
				// for date tie-breaking.
				int i=0;
        for(Enumeration e = zip.entries(); e.hasMoreElements();)
          {
            JarEntry ze = (JarEntry)e.nextElement();
            String enm = ze.getName();
            if( filterFileNames(enm, suffixes) )
            {
              // ZipEntry.getTime gives the modification time in milliseconds, or -1 when the entry
              // has none, so such entries sort first by date.
              long t = ze.getTime();
				    	sortedEntries.add(new FileAttributes(i++,t,enm));
            }
          }
				// Closes the archive it was handed, so the caller must not use zip after this
				// call.
				zip.close();
				if (sortedEntries == null) return null;
				Iterator iter = sortedEntries.iterator();
				fnames = new String[sortedEntries.size()];         
				i=0;
				while(iter.hasNext())
				{
					FileAttributes fa = (FileAttributes)iter.next();
					fnames[i++] = fa.name;
				}
      }
    catch(Exception ex)
      {
				System.out.println(ex);
      }
    return fnames;

  }

	/**
	 * Sort record pairing an entry name with its time and encounter index.
	 */
	static class FileAttributes
	{
		public int index = 0;
		public long date = 0;
		public String name = null;

		public FileAttributes(int i, long t, String s)
		{
			index = i;
			date = t;
			name = s;
		}

	}
	/**
	To keep track of dates
	*/
	static class DateKey
	{
		public int index = 0;
		public long date = 0;
		public DateKey(int i, long d)
		{
			index = i;
			date = d;
		}

	}

  /**
   * Same filtering as the JarFile form, for a plain ZipFile; the caller keeps ownership and must
   * close it.
   */
  public static String[] listZipEntries(ZipFile zip, String[] suffixes)
  {
    String[] fnames = null;

    try
      {
        Vector vct = new Vector();
        for(Enumeration e = zip.entries(); e.hasMoreElements();)
          {
            ZipEntry ze = (ZipEntry)e.nextElement();
            String enm = ze.getName();
            if( filterFileNames(enm, suffixes) )
              vct.addElement(enm);
          }
        fnames = new String[vct.size()];
        vct.copyInto(fnames);
      }
    catch(Exception ex)
      {
        System.out.println("Zip file reading exception "+ex);
      }
    return fnames;

  }


  public static String[] listJarFiles(File f, String suffixes[])
  {
    String[] fnames = null;

    // Try-with-resources closes the archive even when reading fails; the jar is opened as a plain
    // zip.
    try(ZipFile z = new ZipFile(f))
      {
        Vector vct = new Vector();
        for(Enumeration e = z.entries(); e.hasMoreElements();)
          {
            ZipEntry ze = (ZipEntry)e.nextElement();
            String enm = ze.getName();
            if( filterFileNames(enm, suffixes) )
              vct.addElement(enm);
          }
        fnames = new String[vct.size()];
        vct.copyInto(fnames);
      }
    catch(Exception ex)
      {
        System.out.println("Zip file reading exception "+ex);
      }
    return fnames;

  }

  public static String[] listJarEntries(File f, String suffixes[])
  {
    String[] fnames = null;

    try(ZipFile z = new ZipFile(f))
      {
        Vector vct = new Vector();
        for(Enumeration e = z.entries(); e.hasMoreElements();)
          {
            ZipEntry ze = (ZipEntry)e.nextElement();
            String enm = ze.getName();
            if( filterFileNames(enm, suffixes) )
              vct.addElement(enm);
          }
        fnames = new String[vct.size()];
        vct.copyInto(fnames);
      }
    catch(Exception ex)
      {
        System.out.println("Zip file reading exception "+ex);
      }
    return fnames;

  }


  /**
   * Matching is a case-sensitive endsWith test; an empty array rejects every name, e.g.
   * "img/a.gif" with {"gif"} passes but "a.Gif" does not.
   */
  public static boolean filterFileNames(String fname, String[] suffixes)
  {
    if( suffixes == null ) return true;
    for(int i=0;i<suffixes.length;i++)
      {
        if(fname.endsWith(suffixes[i]))
          return true;
      }
    return false;
  }

  public static boolean isImage(String fname)
  {
    // Only the listed spellings match, so "photo.Jpg" is not treated as an image.
    String[] suffixes = {"jpeg","jpg","JPEG","JPG","gif","GIF"};
    return filterFileNames(fname,suffixes);
  }

}
