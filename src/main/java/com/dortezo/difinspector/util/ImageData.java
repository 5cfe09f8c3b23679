package com.dortezo.difinspector.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Width, height and ARGB pixels of an image.
 */
public class ImageData
{
	/**
	 * The empty extension comes first, so a path that already ends in its extension is tried as
	 * given before any suffix is added.
	 */
	private static final String[] EXTENSIONS = { "", ".png", ".jpg", ".bmp" };
	
	protected int width;
	protected int height;
	protected int[] pixels;
	
	
	public ImageData(int width, int height, int[] pixels)
	{
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}
	
	/**
	 * Tries the path as given, then with each known extension; null when none can be read.
	 */
	public static ImageData loadImage(String path)
	{
		for (String extension : EXTENSIONS)
		{
			File file = new File(path + extension);
			
			// Directories and missing files are skipped without an error.
			if (!file.isFile())
				continue;
			
			try
			{
				BufferedImage image = ImageIO.read(file);
				
				// ImageIO.read gives null when no reader knows the format; the loop then tries the
				// next extension.
				if (image != null)
					return new ImageData(image.getWidth(), image.getHeight(), image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()));
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public int[] getPixels()
	{
		return pixels;
	}
}
