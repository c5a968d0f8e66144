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
 * 	Clase Saltar que define el comando Salto que mueve al Robot en el mapa pero brincando un bloque.
 *
 */

public class Saltar extends Comandos{

	/**
	 *	Constructor Saltar que crea un objeto a partir de su posicion en
	 *	el tablero y su imagen correspondiente.
	 *	@param	X		Posicion en el eje X.
	 *	@param	Y		Posicion en el eje Y.
	 *	@param	grafico	Imagen correspondiente al comando.
	 */

	public Saltar(int X, int Y, Bitmap grafico){
		this.setX(X);
		this.setY(Y);
		this.grafico=grafico;
		this.setNombre("Saltar");
		this.setTipo("Flujo");
	}
	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),this.getX()-xcord,this.getY()-ycord,null);
	}
	@Override
	public void exec(Robot robot, Escenario escenario) {
		// sndPool exists only after loadSound has run, and never without an audio line. start()
		// returns without waiting for the sound to finish.
		if(sndPool != null) sndPool.start();
		// The jump direction is the robot's current facing. The board comes from this command.
		robot.saltar(this.getTablero());
	}
	@Override
	public void loadSound() throws UnsupportedAudioFileException, IOException, LineUnavailableException {
			// The resource is looked up relative to this class's package. Any failure propagates
			// to the caller.
			BufferedInputStream bis = new BufferedInputStream(this.getClass().getResourceAsStream("salto.wav"));
		    AudioInputStream ais = AudioSystem.getAudioInputStream(bis);
		    if(sndPool != null) sndPool.close();
		    sndPool = AudioSystem.getClip();
		    sndPool.open(ais);
		    ais.close();
	}
	@Override
	public Comandos clone() {
		return new Saltar(this.getX(),this.getY(),grafico);
	}

	@Override
	public void save(BufferedWriter writer) throws IOException {
		writer.write("Saltar");
	}

}
