/*
 * Tests SaveAsJPEGServiceProvider as a bean-context service that serves one requestor at a time.
 * It also tests it as a saver: saveAsJPEG picks the target and save writes it. Finally it checks
 * that the quality text field and slider stay in step.
 */
package com.bridadex.util;

import static org.junit.Assert.*;

import java.awt.Image;
import java.beans.beancontext.BeanContextChildSupport;
import java.beans.beancontext.BeanContextServicesSupport;
import java.io.File;

import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SaveAsJPEGServiceProviderTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * JUnit builds a new test instance per method, so each test gets a fresh provider.
	 */
	SaveAsJPEGServiceProvider provider = new SaveAsJPEGServiceProvider();

	File file(String name)
	{
		return new File(tmp.getRoot(), name);
	}

	@Test
	public void servesOneRequestorUntilReleased() throws Exception
	{
		BeanContextServicesSupport context = new BeanContextServicesSupport();
		context.addService(SaveAsJPEGService.class, provider);
		BeanContextChildSupport first = new BeanContextChildSupport();
		BeanContextChildSupport second = new BeanContextChildSupport();
		context.add(first);
		context.add(second);
		// The service handed out is the provider object itself.
		Object service = context.getService(first, first, SaveAsJPEGService.class, null, first);
		assertSame(provider, service);
		// While first holds the service, second gets null. After release, second receives the same
		// provider.
		assertNull(context.getService(second, second, SaveAsJPEGService.class, null, second));
		context.releaseService(first, first, service);
		assertSame(provider, context.getService(second, second, SaveAsJPEGService.class, null, second));
	}

	@Test
	public void savesBufferedImageAndComponentButNotPlainImage()
	{
		provider.saveAsJPEG(JpegUtilTest.twoColours(64, 64));
		// Quality here is on a 0 to 100 scale, unlike the 0.0 to 1.0 floats JpegUtil takes.
		provider.save(20, file("low.jpg").getPath());
		provider.save(95, file("high.jpg").getPath());
		assertTrue(file("low.jpg").length() > 0);
		assertTrue(file("low.jpg").length() < file("high.jpg").length());

		JPanel panel = new JPanel();
		panel.setSize(30, 20);
		provider.saveAsJPEG(panel);
		provider.save(75, file("comp.jpg").getPath());
		assertEquals(30, JpegUtil.readAsBufferedImage(file("comp.jpg").getPath()).getWidth());

		// These are the same kind of pixels as the first case, but declared as Image. The test
		// expects save to write nothing for this target.
		Image image = JpegUtilTest.twoColours(8, 8);
		provider.saveAsJPEG(image);
		provider.save(75, file("image.jpg").getPath());
		assertFalse(file("image.jpg").exists());
	}

	@Test
	public void qualityFieldAndSliderStayInStep()
	{
		provider.createUI();
		provider.qualityField.setText("40");
		// postActionEvent fires the field's action listeners, as pressing Enter would.
		provider.qualityField.postActionEvent();
		assertEquals(40, provider.jpegQuality);
		assertEquals(40, provider.qualSlider.getValue());

		// Text that is not a number leaves the quality at the last accepted value, 40.
		provider.qualityField.setText("forty");
		provider.qualityField.postActionEvent();
		assertEquals(40, provider.jpegQuality);

		// 150 is clamped to 100, and the field's text is rewritten to match.
		provider.qualityField.setText("150");
		provider.qualityField.postActionEvent();
		assertEquals(100, provider.qualSlider.getValue());
		assertEquals(100, provider.jpegQuality);
		assertEquals("100", provider.qualityField.getText());
	}
}
