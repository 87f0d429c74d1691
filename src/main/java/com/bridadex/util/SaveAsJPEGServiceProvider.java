package com.bridadex.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServices;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
1) A Save As button opens a file dialog and saves the target as JPEG
2) A Save button uses the settings from a previous save
3) A slider and a text field set the JPEG quality
* returns a panel to be added by the container
Uses JpegUtil for the save options
*/
public class SaveAsJPEGServiceProvider implements 
	SaveAsJPEGService, 
	BeanContextServiceProvider
{
	//kinds of target to save
	final static int BUF_IMAGE = 1;
	final static int IMAGE = 2;
	final static int COMPONENT = 4;
	BufferedImage destBufImage = null;
	Image destImage = null;
	Component destComp = null;
	//keeping this to be set or reset by caller
	int jpegQuality = 75;
	String defaultJpegFileName = "default.jpg";
	//keeping this to update GUI
	JSlider qualSlider;
	JTextField qualityField;

	boolean inuse = false; // singular SaveAsJPEG  used by a single application
	int saveType = BUF_IMAGE;

	/** Required by BeanContextServiceProvider */
  BeanContextServices bcs;
  Object requestor;
  Class serviceClass;
  Object serviceSelector;

	/** Required in BeanContextServiceProvider */
	public Object getService(BeanContextServices bcs,
                           Object requestor,
                           Class serviceClass,
                           Object serviceSelector)
	{
		// Only one requestor at a time; others get null until releaseService.
		if (inuse)
			return null;
		else
		{
			//save the args for later use.
	    this.bcs = bcs;
  	  this.requestor = requestor;
    	this.serviceClass = serviceClass;
	    this.serviceSelector = serviceSelector;
			inuse = true;
			return this;
		}
	}
	
  public void releaseService(BeanContextServices bcs, Object requestor, Object serviceSelector)
	{
		System.out.println("release services called");
		//clear the figure references so that the figure may be GCed
		destImage = null;
		destBufImage = null;
		destComp = null;
		inuse = false;
	}

	/** Required by BeanContextServiceProvider. */
  public Iterator getCurrentServiceSelectors(BeanContextServices bcs, Class serviceClass)
	{
	// No service selectors are offered.
	return null;
	}

	/**
	Do the JPEG save
	*/
	public void save()
	{
		// Writes to defaultJpegFileName with no dialog, "default.jpg" until a Save As succeeds.
		// Quality 75 becomes 0.75.
		switch(saveType)
		{
			case COMPONENT:
				JpegUtil.saveComponentAsJPEG(destComp, jpegQuality/100.0F,defaultJpegFileName);
				break;
			case BUF_IMAGE:
				JpegUtil.saveImageAsJPEG(destBufImage, jpegQuality/100.0F, defaultJpegFileName);
				break;
		// A target given as a plain Image is never saved, so its Save buttons do nothing.
		default: // IMAGE is not saved
		}
	}

	public void saveAs()
	{
		String fileName = null;
		switch(saveType)
		{
			case COMPONENT:
				fileName = JpegUtil.saveComponentAsJPEG(destComp, jpegQuality/100.0F);
				break;
			case BUF_IMAGE:
				fileName = JpegUtil.saveImageAsJPEG(destBufImage, jpegQuality/100.0F);
				break;
		default: // IMAGE is not saved
		}
		// A cancelled dialog returns null and keeps the previous file name.
		if( fileName != null) defaultJpegFileName = fileName;
	}

	public void saveAs(int qual)
	{
		jpegQuality = qual;
		saveAs();
	}

	public void save(int qual, String fname)
	{
		jpegQuality = qual;
		defaultJpegFileName = fname;
		save();
	}

	public Component saveAsJPEG(BufferedImage destBufImage)
	{
		this.destBufImage = destBufImage;
		this.saveType = BUF_IMAGE;
		return createUI();
	}

	public Component saveAsJPEG(Image destImage)
	{
		this.destImage = destImage;
		this.saveType = IMAGE;
		return createUI();
	}

	public Component saveAsJPEG(Component destComp)
	{
		this.destComp = destComp;
		this.saveType = COMPONENT;
		return createUI();
	}

	/**
	 * Each call builds new controls and replaces qualSlider and qualityField.
	 */
	public Component createUI()
	{
			final JButton sButt = new JButton("Save");
      sButt.addActionListener(new ActionListener()
			{
					public void actionPerformed(ActionEvent ae)
					{
						save();
					}
			});

			final JButton saButt = new JButton("Save As");
      saButt.addActionListener(new ActionListener()
			{
					public void actionPerformed(ActionEvent ae)
					{
						saveAs();
					}
			});



		//quality control with slider and text field.
		final int qmin = 10;
		final int qmax = 100;
		// Matches jpegQuality's initial 75 only on first use; later calls reset the display but
		// not jpegQuality.
		final int qval = 75;
		qualityField = new JTextField(5);
		qualityField.setText(Integer.toString(qval));

		qualSlider = new JSlider(qmin,qmax,qval);
		//Turn on labels at major tick marks.
		final int majorT = 10;
		final int minorT = 2;
		qualSlider.setMajorTickSpacing(majorT);
		qualSlider.setMinorTickSpacing(minorT);
		qualSlider.setExtent(0);
		qualSlider.setPaintTicks(true);
		qualSlider.setPaintLabels(true);

		qualityField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try{
						JTextField qf = (JTextField)ae.getSource();
						// Non-numeric text throws and is ignored, leaving jpegQuality unchanged.
						int qval = Integer.parseInt(qf.getText());
						jpegQuality = qval;
						// If the slider value changes, its listener overwrites jpegQuality with
						// the slider's bounded value.
						qualSlider.setValue(jpegQuality);
						System.out.println("qual field quality "+qval);
					}
				catch(Exception ex){};
			}
		});

		qualSlider.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent ce)
			{
				Object source = ce.getSource();
				if (source instanceof JSlider)
				{
					JSlider qs = (JSlider)source;
					int quality = qs.getValue();
					qualityField.setText(Integer.toString(quality));
					jpegQuality = quality;
				}
			}
		});

		JPanel comp = new JPanel();
		//Now add some elements to the panel
		final GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		comp.setLayout(g);
		c.weighty = 1.0;
		c.weightx = 1/2.0;
		c.insets = new Insets(0,1,0,10);
		g.setConstraints(sButt,c);
		comp.add(sButt);
		// REMAINDER ends the first row after Save As; the label, slider and field form the second
		// row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		g.setConstraints(saButt,c);
		comp.add(saButt);
		c.gridwidth = 1;
		JLabel qlab = new JLabel("Set Quality");
		g.setConstraints(qlab,c);
		comp.add(qlab);
		g.setConstraints(qualSlider,c);
		comp.add(qualSlider);
		g.setConstraints(qualityField,c);
		comp.add(qualityField);
		comp.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(),"Save Image as JPEG"));
		return comp;
	}

	public static void launchDialog(Component comp)
	{
			// Modal, so show() blocks until OK disposes it.
			JDialog dialog = new JDialog(new Frame(),true);

			JButton closeButton = new JButton("OK");
			closeButton.addActionListener(new ActionListener()
			{
					public void actionPerformed(ActionEvent ae)
					{
           	if (dialog != null )
						{
   	        dialog.dispose();
       	 	}
					}
			});

			dialog.getContentPane().add("Center",comp);
			dialog.getContentPane().add("South",closeButton);
			Dimension szf = comp.getPreferredSize();
			Dimension szb = closeButton.getPreferredSize();
			// Adds 40 pixels of padding; a 300x120 panel with a 25-high button gives 340x185.
			int w = szf.width + 40;
			int h = szf.height + szb.height +40;
			dialog.setSize(w,h);
			dialog.show();
			dialog.getOwner().dispose();
	}
}
