/*
 * Defines a statement that pauses the robot for five seconds. It plays its sound if a clip is
 * loaded and calls the robot's hibernar with the running thread's id. It then sleeps that thread
 * and calls hibernar again. It depends on Ejecucion having set itself as the statement's thread
 * before exec.
 */
package com.telberex.mi1robot;

import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class Dormir extends Comandos {

	public Dormir(int X, int Y, Bitmap grafico) {
		super();
		this.setX(X);
		this.setY(Y);
		this.grafico=grafico;
		this.setNombre("Dormir");
		this.setTipo("Flujo");
	}
	
	public void draw(Graphics g,int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),getX()-xcord, getY()-ycord,null);
	}
	
	public void exec(Robot robot, Escenario escenario)
	{
		// Without an audio line there is no clip and the robot sleeps silently.
		if (this.sndPool!=null)
			this.sndPool.start();
	
		// getThread must be set before exec, or this call throws a NullPointerException. Ejecucion
		// sets it for every statement it runs.
		robot.hibernar(this.getThread().getId());
		
		try {
			// sleep is static, so this pauses the calling thread. When the run loop calls exec,
			// that is the Ejecucion thread, for 5000 ms.
			this.getThread().sleep(5000);
		} catch (InterruptedException e) {
			// On interrupt, hibernar is still called a second time. The run loop is also told to
			// stop, so both of its loops end after this statement.
			robot.hibernar(this.getThread().getId());
			((Ejecucion)this.getThread()).detenerhilo();
			return;
		}
		
		robot.hibernar(this.getThread().getId());
	}

	@Override
	public Comandos clone() {
		return new Dormir(this.getX(),this.getY(),this.grafico);
	}
	
	public void loadSound() throws UnsupportedAudioFileException, IOException, LineUnavailableException
	{
		BufferedInputStream bis=new BufferedInputStream(getClass().getResourceAsStream("dormir.wav"));
		
		AudioInputStream ais=AudioSystem.getAudioInputStream(bis);
		// The clip of the previous run of this statement is released first.
		if (this.sndPool!=null)
			this.sndPool.close();
		this.sndPool=AudioSystem.getClip();
		
		this.sndPool.open(ais);
		ais.close();
	}
	
	public void save(BufferedWriter writer )  throws IOException
	{
		writer.write("Dormir");	
	}
}
