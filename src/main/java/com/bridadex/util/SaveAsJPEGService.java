/*
 * Contract for getting a Component that lets the user save a buffered image, image or component as
 * JPEG.
 */
package com.bridadex.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;

public interface SaveAsJPEGService
{
	public Component saveAsJPEG(BufferedImage bimg);
	public Component saveAsJPEG(Image img);
	public Component saveAsJPEG(Component comp);
}
