// Stand-in for the removed com.sun.image.codec.jpeg codec of early JDKs: it holds only what
// JpegUtil calls and hands the work to the JDK's javax.imageio JPEG writer and reader.
package com.sun.image.codec.jpeg;

/**
 * The quality a JPEGImageEncoder writes with; null leaves the writer's default.
 */
public class JPEGEncodeParam
{
	Float quality = null;

	/**
	 * Quality runs from 0.0 to 1.0. The javax.imageio writer always keeps baseline quantization
	 * tables, which is what forceBaseline true asks for.
	 */
	public void setQuality(float quality, boolean forceBaseline)
	{
		this.quality = Float.valueOf(quality);
	}
}
