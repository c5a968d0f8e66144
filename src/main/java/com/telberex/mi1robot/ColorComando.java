package com.telberex.mi1robot;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class ColorComando extends Comandos {
	public  int colorHexadecimal;
	
	public ColorComando(int X, int Y, Bitmap grafico){
		//Constructor de la clase
		super();
		this.setNombre("Color Condicion");
		this.setTipo("Condicional");
		this.setX(X);
		this.setY(Y);
		this.grafico=grafico;
		// -1 marks that no colour has been chosen. It is also the RGB of opaque white, so white is
		// drawn as the icon and saved as "blanco".
		this.colorHexadecimal=-1;
	}
	
	public void setColor(int color)
	{
		this.colorHexadecimal=color;
	}
	
	public int getColor()
	{
		return this.colorHexadecimal;
	}
	
	public void draw(Graphics g,int xcord, int ycord){
		if (this.colorHexadecimal==-1)
			g.drawImage(grafico.getImagen(),getX()-xcord, getY()-ycord,null);
		else
		{	
			Color c=new Color(this.colorHexadecimal);
			g.setColor(c);
			g.fillRect(getX()-xcord, getY()-ycord, 32,32);
		}
	}
	
	/**
	 * sndPool comes from loadSound, which must run first; Ejecucion calls it before exec. Without
	 * an audio line there is no clip and the paint is silent.
	 */
	public void exec(Robot robot, Escenario escenario){
		if (this.sndPool!=null)
			this.sndPool.start();
		escenario.setColor(robot.getX(), robot.getY(), this.colorHexadecimal);
	}
	
	/**
	 * The copy starts with colour -1; the chosen colour is not carried over.
	 */
	public Comandos clone()
	{
		return new ColorComando(this.getX(),this.getY(),this.grafico);
	}
	
	public void loadSound() throws LineUnavailableException, UnsupportedAudioFileException, IOException
	{
		BufferedInputStream bis=new BufferedInputStream(getClass().getResourceAsStream("pintar.wav"));
		
		AudioInputStream ais=AudioSystem.getAudioInputStream(bis);
		// The clip of the previous run of this statement is released first.
		if (this.sndPool!=null)
			this.sndPool.close();
		this.sndPool=AudioSystem.getClip();
		
		this.sndPool.open(ais);
		ais.close();
	}
	
	public void save(BufferedWriter writer ) throws IOException
	{
		// A colour with no name is saved as "pintar " with nothing after the space.
		writer.write("pintar ");
		writer.write(this.stringcolor());
	}

	//para establecer un identificador al color que se carga en el robot y tenerlo en cuenta para imprimirlo en el fichero
	public String stringcolor()
	{
		// Each match compares against getRGB, which includes alpha 255. A value without the alpha
		// byte, e.g. 0xFF0000 rather than 0xFFFF0000 for red, matches nothing and yields "".
		Color c= new Color(0,0,0);
		if (this.colorHexadecimal==c.getRGB())
			return "negro";
		c= new Color(255,255,255);
		if (this.colorHexadecimal==c.getRGB())
			return "blanco";
		c= new Color(255,0,0);
		if (this.colorHexadecimal==c.getRGB())
			return "rojo";
		c= new Color(255,192,203);
		if (this.colorHexadecimal==c.getRGB())
			return "rosa";
		c= new Color(255,255,0);
		if (this.colorHexadecimal==c.getRGB())
			return "amarillo";
		c= new Color(255,0,255);
		if (this.colorHexadecimal==c.getRGB())
			return "magenta";
		c= new Color(0,255,255);
		if (this.colorHexadecimal==c.getRGB())
			return "cyan";
		c= new Color(128,0,128);
		if (this.colorHexadecimal==c.getRGB())
			return "violeta";
		c= new Color(255,165,0);
		if (this.colorHexadecimal==c.getRGB())
			return "naranja";
		c= new Color(0,255,0);
		if (this.colorHexadecimal==c.getRGB())
			return "verde";
		c= new Color(97,33,11);
		if (this.colorHexadecimal==c.getRGB())
			return "marron";
		c= new Color(0,0,255);
		if (this.colorHexadecimal==c.getRGB())
			return "azul";
		c= new Color(80,80,80);
		if (this.colorHexadecimal==c.getRGB())
			return "gris";
		return "";	
	}
}
