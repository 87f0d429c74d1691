/*
 * Round-trips images through JpegUtil in a temporary folder. It covers plain saves, saves at a
 * given quality, components painted alone or through a parent, images scaled to a set size, and
 * reads of missing or non-JPEG files. Colour checks compare each channel within a tolerance
 * because JPEG is lossy.
 */
package com.bridadex.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JpegUtilTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Left half red, right half blue. */
	static BufferedImage twoColours(int w, int h)
	{
		// TYPE_INT_RGB has no alpha channel, which matches what JPEG stores.
		BufferedImage bimg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				bimg.setRGB(x, y, x < w / 2 ? 0xff0000 : 0x0000ff);
		return bimg;
	}

	static void assertColour(int expected, BufferedImage bimg, int x, int y)
	{
		Color want = new Color(expected);
		Color got = new Color(bimg.getRGB(x, y));
		// The tolerance of 24 per channel absorbs compression error. Callers sample points away
		// from the colour boundary, where ringing is worst.
		assertEquals(want.getRed(), got.getRed(), 24);
		assertEquals(want.getGreen(), got.getGreen(), 24);
		assertEquals(want.getBlue(), got.getBlue(), 24);
	}

	String path(String name)
	{
		return new File(tmp.getRoot(), name).getPath();
	}

	@Test
	public void savesAndReadsBackImage()
	{
		JpegUtil.saveImageAsJPEG(twoColours(64, 32), path("a.jpg"));
		BufferedImage back = JpegUtil.readAsBufferedImage(path("a.jpg"));
		assertEquals(64, back.getWidth());
		assertEquals(32, back.getHeight());
		// Columns 8 and 56 each lie 24 pixels from the boundary at column 32.
		assertColour(0xff0000, back, 8, 16);
		assertColour(0x0000ff, back, 56, 16);
	}

	@Test
	public void lowerQualityGivesSmallerFile()
	{
		BufferedImage bimg = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 100; y++)
				bimg.setRGB(x, y, x * y * 7919);
		JpegUtil.saveImageAsJPEG(bimg, 0.3F, path("low.jpg"));
		JpegUtil.saveImageAsJPEG(bimg, 0.9F, path("high.jpg"));
		assertTrue(new File(path("low.jpg")).length() < new File(path("high.jpg")).length());
	}

	@Test
	public void savesComponentWithQuality()
	{
		JPanel panel = new JPanel();
		// No window or layout is involved, so this size alone sets the saved image to 50x30.
		panel.setSize(50, 30);
		JpegUtil.saveComponentAsJPEG(panel, 0.8F, path("comp.jpg"));
		BufferedImage back = JpegUtil.readAsBufferedImage(path("comp.jpg"));
		assertEquals(50, back.getWidth());
		assertEquals(30, back.getHeight());
	}

	@Test
	public void savesComponentThroughParentAndRestoresIt()
	{
		JPanel parent = new JPanel();
		JPanel child = new JPanel();
		child.setBackground(Color.RED);
		// Explicit bounds give the child its size, since the parent is never laid out.
		child.setBounds(0, 0, 40, 20);
		parent.add(child);
		JpegUtil.saveComponentAsJPEG(child, parent, path("child.jpg"));
		assertColour(0xff0000, JpegUtil.readAsBufferedImage(path("child.jpg")), 20, 10);
		JpegUtil.restoreComponent(child, parent);
		assertSame(parent, child.getParent());
	}

	@Test
	public void savesImageScaledToSize()
	{
		// The 10x10 source is stretched to 40x16. Column 35 maps back to about source column 8,
		// inside the blue half, which is columns 5 to 9.
		JpegUtil.saveImageAsJPEG(twoColours(10, 10), 40, 16, null, path("img.jpg"));
		BufferedImage back = JpegUtil.readAsBufferedImage(path("img.jpg"));
		assertEquals(40, back.getWidth());
		assertEquals(16, back.getHeight());
		assertColour(0x0000ff, back, 35, 8);
	}

	@Test
	public void readGivesNullForMissingOrNonJpegFile() throws Exception
	{
		// Both a missing file and text content give null rather than an exception.
		assertNull(JpegUtil.readAsBufferedImage(path("missing.jpg")));
		FileWriter text = new FileWriter(path("text.jpg"));
		text.write("not a JPEG");
		text.close();
		assertNull(JpegUtil.readAsBufferedImage(path("text.jpg")));
	}

	@Test
	public void nullFileNameWritesNothing()
	{
		JpegUtil.saveImageAsJPEG(twoColours(8, 8), 0.5F, null);
		JpegUtil.saveImageAsJPEG(twoColours(8, 8), null);
		// Checks that a null name does not turn into a file called "null" in the working
		// directory.
		assertFalse(new File("null").exists());
	}
}
