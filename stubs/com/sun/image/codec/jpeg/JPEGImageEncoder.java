// Stand-in for the removed com.sun.image.codec.jpeg codec of early JDKs: it holds only what
// JpegUtil calls and hands the work to the JDK's javax.imageio JPEG writer and reader.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes a BufferedImage as JPEG to the stream it was made with; the stream is left open.
 */
public class JPEGImageEncoder
{
	OutputStream out;

	JPEGImageEncoder(OutputStream out)
	{
		this.out = out;
	}

	public void encode(BufferedImage bimg) throws IOException
	{
		encode(bimg, new JPEGEncodeParam());
	}

	public void encode(BufferedImage bimg, JPEGEncodeParam jep) throws IOException
	{
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam iwp = writer.getDefaultWriteParam();
		if (jep.quality != null)
		{
			iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			iwp.setCompressionQuality(jep.quality.floatValue());
		}
		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		try
		{
			writer.setOutput(ios);
			writer.write(null, new IIOImage(bimg, null, null), iwp);
		}
		finally
		{
			ios.close();
			writer.dispose();
		}
	}
}
