package com.telberex.mi1robot;

import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * 	Clase Saludar que define el comando Saludar que produce un sonido dependiendo de la imagen del Robot.
 *
 */
public class Saludar extends Comandos{

	/**
	 * Second clip, played instead of sndPool while the robot is transformed.
	 */
	Clip sndPoola;

	/**
	 *	Constructor Saludar que crea un objeto a partir de su posicion en
	 *	el tablero y su imagen correspondiente.
	 *	@param	X		Posicion en el eje X.
	 *	@param	Y		Posicion en el eje Y.
	 *	@param	grafico	Imagen correspondiente al comando.
	 */

	public Saludar(int X, int Y, Bitmap grafico){
		this.setX(X);
		this.setY(Y);
		this.grafico=grafico;
		this.setNombre("Saludar");
		this.setTipo("Flujo");
	}
	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),this.getX()-xcord,this.getY()-ycord,null);

	}
	@Override
	public void exec(Robot robot, Escenario escenario) {
		// A modifier above 0 means transformed. Both clips are loaded by loadSound before exec
		// runs; without an audio line there is none and the greeting is silent.
		if(robot.get_Transformacion()>0){
			if(sndPoola != null) sndPoola.start();
		}else{
			if(sndPool != null) sndPool.start();
		}
	}
	@Override
	public void loadSound() throws UnsupportedAudioFileException, IOException, LineUnavailableException {
		//Sonido por defecto
		BufferedInputStream bis = new BufferedInputStream(this.getClass().getResourceAsStream("saludo.wav"));
	    AudioInputStream ais = AudioSystem.getAudioInputStream(bis);
	    if(sndPool != null) sndPool.close();
	    sndPool = AudioSystem.getClip();
	    sndPool.open(ais);
	    ais.close();
	    //Sonido para la transformacion
	    BufferedInputStream bisa = new BufferedInputStream(this.getClass().getResourceAsStream("saludoperro.wav"));
	    AudioInputStream aisa = AudioSystem.getAudioInputStream(bisa);
	    if(sndPoola != null) sndPoola.close();
	    sndPoola = AudioSystem.getClip();
	    sndPoola.open(aisa);
	    aisa.close();
	}
	@Override
	public Comandos clone() {
		return new Saludar(this.getX(),this.getY(),grafico);
	}
	@Override
	public void save(BufferedWriter writer) throws IOException {
		writer.write("Saludar");
	}

}
