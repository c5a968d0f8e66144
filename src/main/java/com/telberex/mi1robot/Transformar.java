package com.telberex.mi1robot;

import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * 	Clase Transformar que define el comando para transformar al robot con una nueva imagen.
 *
 */

public class Transformar extends Comandos{

	/**
	 *	Constructor Transformar que crea un objeto a partir de su posicion en
	 *	el tablero y su imagen correspondiente.
	 *	@param	X		Posicion en el eje X.
	 *	@param	Y		Posicion en el eje Y.
	 *	@param	grafico	Imagen correspondiente al comando.
	 */
	public Transformar(int X, int Y, Bitmap grafico){
		this.grafico=grafico;
		this.setX(X);
		this.setY(Y);
		this.setNombre("Transformarse");
		this.setTipo("Flujo");
	}
	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),this.getX()-xcord,this.getY()-ycord,null);
	}
	@Override
	public void exec(Robot robot, Escenario escenario) {
		// loadSound must run first so that sndPool exists; without an audio line there is none.
		// Running this twice returns the robot to its normal images.
		if(sndPool != null) sndPool.start();
		robot.transformarse();
	}
	@Override
	public Comandos clone() {
		return new Transformar(this.getX(),this.getY(),grafico);
	}
	@Override
	public void loadSound() throws UnsupportedAudioFileException, IOException, LineUnavailableException {
		// The resource is looked up relative to this class's package. Any failure propagates to
		// the caller.
		BufferedInputStream bis = new BufferedInputStream(this.getClass().getResourceAsStream("transformar.wav"));
	    AudioInputStream ais = AudioSystem.getAudioInputStream(bis);
	    if(sndPool != null) sndPool.close();
	    sndPool = AudioSystem.getClip();
	    sndPool.open(ais);
	    ais.close();
	}
	@Override
	public void save(BufferedWriter writer) throws IOException {
		writer.write("Transformar");
	}
}
