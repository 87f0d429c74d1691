/*
 * Renders AWT/Swing components or images into an RGB BufferedImage, writes it as a JPEG file
 * through the com.sun JPEG codec, and reads a JPEG file back. The overloads differ in whether the
 * file name is passed in or asked for with launchFileDialog, and whether a quality is set. Where a
 * file name comes from the dialog, the forms that return a name return it, which is null after a
 * cancel. Each image is encoded to an in-memory buffer and written to disk only afterwards. Errors
 * are printed and swallowed.
 */
package com.bridadex.util;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.SwingUtilities;

 /**
	Save a canvas to a JPEG disk file.
Class for saveing and reading JPEG image
this is just to write out figures and guis without the frame
  */
public class JpegUtil
  {
    
	 /**
	  * The image takes comp's current bounds; SwingUtilities.paintComponent reparents comp while
	  * painting, which is why restoreComponent exists.
	  */
	 public static void saveComponentAsJPEG(Component comp, Container parent, String fname)
		{
		 	Rectangle rect = comp.getBounds();
			BufferedImage bimg = new BufferedImage
									(rect.width,rect.height,BufferedImage.TYPE_INT_RGB);
			Graphics g = bimg.createGraphics();
			SwingUtilities.paintComponent(g, comp,parent,0,0,rect.width,rect.height);
			saveImageAsJPEG(bimg,fname);
		}

	/**
	 * Asks for the file name before painting; paintAll draws comp and its children at the image
	 * origin.
	 */
	public static void saveComponentAsJPEG(Component comp)
		{
			String fname = JpegUtil.launchFileDialog();
		 	Rectangle rect = comp.getBounds();
			BufferedImage bimg = new BufferedImage
									(rect.width,rect.height,BufferedImage.TYPE_INT_RGB);
			Graphics g = bimg.createGraphics();
			comp.paintAll(g);
			saveImageAsJPEG(bimg,fname);
		}

	public static void saveComponentAsJPEG(Component comp, float quality, String fname)
		{
		 	Rectangle rect = comp.getBounds();
			BufferedImage bimg = new BufferedImage
									(rect.width,rect.height,BufferedImage.TYPE_INT_RGB);
			Graphics g = bimg.createGraphics();
			comp.paintAll(g);
			saveImageAsJPEG(bimg,quality, fname);
		}

	public static String saveComponentAsJPEG(Component comp, float quality)
		{
			// Returns the dialog's name even when the save then fails; it is null if the dialog
			// was cancelled.
			String fname = JpegUtil.launchFileDialog();
		 	Rectangle rect = comp.getBounds();
			BufferedImage bimg = new BufferedImage
									(rect.width,rect.height,BufferedImage.TYPE_INT_RGB);
			Graphics g = bimg.createGraphics();
			comp.paintAll(g);
			saveImageAsJPEG(bimg,quality, fname);
			return fname;
		}

	/**
	 * Puts comp back into parent and revalidates the layout, for use after the parent-taking save.
	 */
	public static void restoreComponent(Component comp, Container parent)
		{
			parent.add(comp);
			parent.validate();
		}


	/**
		Use dialog to get file name to save
	*/
	public static String saveImageAsJPEG(BufferedImage bimg, float quality)
		{
			String fname = JpegUtil.launchFileDialog();
			saveImageAsJPEG(bimg, quality, fname);
			return fname;
		}

	public static void saveImageAsJPEG(BufferedImage bimg, float quality, String fname)
		{
		 	try
				{
					ByteArrayOutputStream bo = new ByteArrayOutputStream();

					// Create the encoder
					JPEGImageEncoder je =     JPEGCodec.createJPEGEncoder(bo);

					// Encode the image
					JPEGEncodeParam jep = JPEGCodec.getDefaultJPEGEncodeParam(bimg);

					// Quality is a 0.0 to 1.0 fraction; for example, a caller passing 75/100 gets
					// 0.75. The true flag forces baseline quantization tables.
					jep.setQuality(quality,true);

					je.encode(bimg,jep);

					// The file is opened only after encoding succeeds, so an encoding error leaves
					// no file behind.
					try(FileOutputStream   fout = new FileOutputStream(new File(fname)))
						{
							bo.writeTo(fout);
						}
				}
			catch(Exception e)
				{
					System.out.println(e);
				}
	}


	public static void saveImageAsJPEG(BufferedImage bimg, String fname)
		{
		 	try
				{
					ByteArrayOutputStream bo = new ByteArrayOutputStream();

					// Create the encoder
					JPEGImageEncoder je =     JPEGCodec.createJPEGEncoder(bo);

					// Encode the image
					je.encode(bimg);

					try(FileOutputStream   fout = new FileOutputStream(new File(fname)))
						{
							bo.writeTo(fout);
						}
				}
			catch(Exception e)
				{
					System.out.println(e);
				}
	}


	/**
	 * Returns the chosen name, or null when any step fails, including a cancelled dialog.
	 */
	public static String saveImageAsJPEG(BufferedImage bimg)
		{
			String fname = null;
		 	try
				{
					fname = JpegUtil.launchFileDialog();
					ByteArrayOutputStream bo = new ByteArrayOutputStream();

					// Create the encoder
					JPEGImageEncoder je =     JPEGCodec.createJPEGEncoder(bo);

					// Encode the image
					je.encode(bimg);

					try(FileOutputStream   fout = new FileOutputStream(new File(fname)))
						{
							bo.writeTo(fout);
						}
					return fname;
				}
			catch(Exception e)
				{
					System.out.println(e);
				}
			return null;
	}
/**
	Draw the Image into a BufferedImage and save it as JPEG
*/
	public static void saveImageAsJPEG(Image img, int width, int height, ImageObserver observer, String fname)
		{
				BufferedImage bimg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				// drawImage may return before a still-loading image is fully drawn, and the save
				// follows at once, so any part not yet loaded stays black.
				bimg.createGraphics().drawImage(img,0,0, width, height, observer);
				saveImageAsJPEG(bimg,fname);
		}
/**
	Draw the Image into a BufferedImage and save it as JPEG using a file dialog
*/
	public static String saveImageAsJPEG(Image img, int width, int height, ImageObserver observer)
		{
				BufferedImage bimg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				bimg.createGraphics().drawImage(img,0,0, width, height, observer);
				return saveImageAsJPEG(bimg);
		}



	public static BufferedImage readAsBufferedImage(String fname)
    {
      // Returns null on any failure, such as a missing file or data that is not JPEG.
      try(FileInputStream fin = new FileInputStream(fname))
        {
            JPEGImageDecoder imageDecoder =   JPEGCodec.createJPEGDecoder(fin);
          return imageDecoder.decodeAsBufferedImage();
        }
      catch(Exception e)
        {
        }
      return null;
    }

	public static String launchFileDialog()
		{
			// The temporary Frame only owns the modal dialog; show() blocks until the user closes
			// it, and the frame is then disposed.
			Frame dummyFrame = new Frame();
			FileDialog fd =
					new FileDialog(dummyFrame,"",FileDialog.SAVE);
			fd.show();
			dummyFrame.dispose();
			String dir = fd.getDirectory();
			String file = fd.getFile();
			String fname = null;
			// A null directory or file means the dialog was cancelled, and null is returned.
			// "shot" becomes dir+"shot.jpg", and "shot.jpeg" is returned as is. "shot.png" or
			// ".JPG" prints a hint and is still returned unchanged.
			if( (dir != null) && (file != null) )
				{
					fname = dir + file;
					int pos = file.lastIndexOf(".");
					if( pos < 0 ) fname = fname + ".jpg";
					else
						{
							String ext = file.substring(pos);
							if( ext.equals(".jpg") || ext.equals(".jpeg")) return fname;
							System.out.println(""+fname+" enter extension .jpg or .jpeg");
						}
			}
		return fname;
	}

    }
