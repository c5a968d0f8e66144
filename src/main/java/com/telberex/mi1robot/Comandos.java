/*
 * Defines the common base of the program statements. It holds a name and kind, a position on the
 * canvas and the image used for drawing. It also holds the run thread, board and sound clip that
 * are set while the statement executes. Subclasses supply draw, clone, exec, loadSound and save.
 * Ejecucion sets the board and thread and calls loadSound before each exec.
 */
package com.telberex.mi1robot;

import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;

import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public abstract class Comandos {
    //Clase abstracta padre de todas las sentencias
	private String nombre;
	private String tipo;
	private int X;
	private int Y;
	protected Bitmap grafico;
	private Thread hilo=null;
	private MiPrimerRobot context;
	private Tablero tablero;
	/**
	 * Package-visible so that subclasses' loadSound and exec can share it. It stays null until a
	 * loadSound succeeds.
	 */
	Clip sndPool;
	
	public String getNombre()
	{
		return nombre;
	}
	
	public void setNombre(String nombre)
	{
		this.nombre=nombre;
	}
	
	public void setTipo(String tipo)
	{
		this.tipo=tipo;
	}
	
	public String getTipo()
	{
		return tipo;
	}
	
	public int getX()
	{
		return this.X;
	}
	
	public int getY()
	{
		return this.Y;
	}
	
	public void setX(int X)
	{
		this.X=X;
	}
	
	public void setY(int Y)
	{
		this.Y=Y;
	}
	
	public Bitmap getGrafico()
	{
		return this.grafico;
	}
	
	public int getSizeWidth()
	{
		// Both sizes come from the Bitmap's hidden frame, which its constructor sets to the
		// requested image size.
		return this.grafico.getWidth();
	}
	
	public int getSizeHeight()
	{
		return this.grafico.getHeight();
	}
	
	public Thread getThread()
	{
		return this.hilo;
	}
	
	public void setThread(Thread hilo)
	{
		this.hilo=hilo;
	}

	public void setContext(MiPrimerRobot context)
	{
		this.context=context;
	}
	
	public MiPrimerRobot getContext()
	{
		return this.context;
	}
	
	public void setTablero(Tablero tablero)
	{
		this.tablero=tablero;
	}
	
	public Tablero getTablero()
	{
		return this.tablero;
	}
	
	public abstract void draw(Graphics g,int xcord, int ycord);
	public abstract Comandos clone();
	public abstract void exec(Robot robot, Escenario escenario);
	public abstract void loadSound() throws LineUnavailableException, UnsupportedAudioFileException, IOException;
	public abstract void save(BufferedWriter writer)  throws IOException;
}
