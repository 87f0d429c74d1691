// Stand-in for the removed com.sun.image.codec.jpeg codec of early JDKs: it holds only what
// JpegUtil calls and hands the work to the JDK's javax.imageio JPEG writer and reader.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes JPEG encoders, decoders and encoding parameters.
 */
public class JPEGCodec
{
	public static JPEGImageEncoder createJPEGEncoder(OutputStream out)
	{
		return new JPEGImageEncoder(out);
	}

	public static JPEGImageDecoder createJPEGDecoder(InputStream in)
	{
		return new JPEGImageDecoder(in);
	}

	/**
	 * The parameters start at the writer's default quality.
	 */
	public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage bimg)
	{
		return new JPEGEncodeParam();
	}
}
