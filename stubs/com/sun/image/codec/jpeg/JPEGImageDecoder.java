// Stand-in for the removed com.sun.image.codec.jpeg codec of early JDKs: it holds only what
// JpegUtil calls and hands the work to the JDK's javax.imageio JPEG writer and reader.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads JPEG data from the stream it was made with; anything else throws.
 */
public class JPEGImageDecoder
{
	InputStream in;

	JPEGImageDecoder(InputStream in)
	{
		this.in = in;
	}

	public BufferedImage decodeAsBufferedImage() throws IOException
	{
		ImageReader reader = ImageIO.getImageReadersByFormatName("jpeg").next();
		ImageInputStream iis = ImageIO.createImageInputStream(in);
		try
		{
			reader.setInput(iis);
			return reader.read(0);
		}
		finally
		{
			iis.close();
			reader.dispose();
		}
	}
}
