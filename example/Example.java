/*
 * Lists the entries of the archive named by the first argument, oldest first, and marks image
 * names. It then reads the JPEG named by the second argument and offers it to the Save As JPEG
 * dialog through a bean-context service. The requestor joins the context, gets the service and
 * releases it, in that order.
 */
import com.bridadex.util.JarUtil;
import com.bridadex.util.JpegUtil;
import com.bridadex.util.SaveAsJPEGService;
import com.bridadex.util.SaveAsJPEGServiceProvider;
import com.bridadex.util.SystemUtil;

import java.awt.image.BufferedImage;
import java.beans.beancontext.BeanContextChildSupport;
import java.beans.beancontext.BeanContextServicesSupport;
import java.io.File;

/**
 * Lists an archive's entries by date, then shows the Save As JPEG panel for a JPEG file.
 * Usage: java -cp target/classes example/Example.java ARCHIVE JPEG
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		String[] names = JarUtil.listJarFiles(new File(args[0]), null, JarUtil.BY_DATE);
		// listJarFiles returns null rather than throwing when the file cannot be opened as an
		// archive.
		if (names == null)
		{
			System.out.println(args[0] + " can't be read as a jar or zip");
			return;
		}
		for (int i = 0; i < names.length; i++)
			System.out.println((JarUtil.isImage(names[i]) ? "image " : "      ") + names[i]);

		BufferedImage image = JpegUtil.readAsBufferedImage(args[1]);
		if (image == null)
		{
			System.out.println(args[1] + " can't be read as a JPEG");
			return;
		}
		System.out.println("read " + args[1] + ": " + image.getWidth() + "x" + image.getHeight());

		BeanContextServicesSupport context = new BeanContextServicesSupport();
		context.addService(SaveAsJPEGService.class, new SaveAsJPEGServiceProvider());
		BeanContextChildSupport requestor = new BeanContextChildSupport();
		// BeanContextServicesSupport serves only its own children, so the requestor must be added
		// before getService.
		context.add(requestor);
		SaveAsJPEGService service = (SaveAsJPEGService)context.getService(requestor, requestor,
				SaveAsJPEGService.class, null, requestor);
		SaveAsJPEGServiceProvider.launchDialog(service.saveAsJPEG(image));
		// Releasing lets another requestor obtain the provider, which serves one holder at a time.
		context.releaseService(requestor, requestor, service);

		SystemUtil.runGc();
	}
}
