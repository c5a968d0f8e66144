/*
 * Loads an image from a classpath resource or from a file and scales it to the requested width and
 * height. It also paints the scaled result into an RGB buffer. The frame itself is given the same
 * size and kept hidden. Callers draw with getImagen and read pixels through getImagenBufeada.
 */
package com.telberex.mi1robot;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

public class Bitmap extends JFrame {

	private static final long serialVersionUID = -2568227464528494234L;
	String  ruta;
	private Image imagenfinal;
	private InputStream imgStream;
	private BufferedImage imagenguardada;
	private int width;
	private int height;

	public Bitmap(String rutaimagen, int width, int height){
		this.ruta=rutaimagen;
		this.setSize(width, height);
		this.setVisible(false);
		this.width=width;
		this.height=height;
		// Width and height must be stored before loading, because the scaling step reads them.
		this.cargarImagen();
	}
	
	public Bitmap(File f, int width, int height){
		this.ruta=f.getAbsolutePath();
		this.setSize(width, height);
		this.setVisible(false);
		this.width=width;
		this.height=height;
		this.cargarImagen(f);
	}
	
	/**
	 * The path is resolved as a classpath resource relative to this class. On IOException, or
	 * when there is no such resource, both images stay null and getImagen returns null.
	 */
	public void cargarImagen(){
		this.imgStream=Bitmap.class.getResourceAsStream(this.ruta);
		try {
			this.imagenfinal = ImageIO.read(imgStream);
			this.imgStream.close();
			this.imagenfinal=this.imagenfinal.getScaledInstance(this.width, this.height, Image.SCALE_DEFAULT);
			
			
			// The buffer has no alpha channel and starts black, so transparent pixels of the
			// source stay black once drawn into it.
			this.imagenguardada= new BufferedImage(
					imagenfinal.getWidth(null),
					imagenfinal.getHeight(null), BufferedImage.TYPE_INT_RGB);
			
	        Graphics bg = this.imagenguardada.getGraphics();
	        bg.drawImage(imagenfinal, 0, 0, null);
	        bg.dispose();
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	public void cargarImagen(File f){
		
		try {
			// Only IOException is caught here. If no reader matches the file, read returns null
			// and the next call throws to the caller.
			this.imagenfinal = ImageIO.read(f);
			this.imagenfinal=this.imagenfinal.getScaledInstance(this.width, this.height, Image.SCALE_DEFAULT);
			
			this.imagenguardada= new BufferedImage(
					imagenfinal.getWidth(null),
					imagenfinal.getHeight(null), BufferedImage.TYPE_INT_RGB);
			
	        Graphics bg = this.imagenguardada.getGraphics();
	        bg.drawImage(imagenfinal, 0, 0, null);
	        bg.dispose();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Image getImagen()
	{
		return this.imagenfinal;
	}
	
	public BufferedImage getImagenBufeada()
	{
		return this.imagenguardada;
	}
	
	/**
	 * Replaces only the buffer, so getImagen keeps returning the scaled image.
	 */
	public void setImagenBufeada(BufferedImage imagenguardada)
	{
		this.imagenguardada=imagenguardada;
	}
}
