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
 * Clase que hereda de Comandos y que modela un comando de movimiento que hace mover al objeto
 * Robot por el tablero en una determinada dirección
 * 
 * @see Comandos
 * @see Robot
 * @see Tablero
 */
public class Movimiento extends Comandos{
	
	private int direccion;
	
	/**
	 * 
	 * @param direccion Dirección de movimiento del robot, valores adminitidos: abajo = 0, arriba = 1, izquierda = 2, derecha = 3,
	 * @param X coordenada X del comando
	 * @param Y coordenada Y del comando
	 * @param grafico grafico que será mostrado con el comando
	 * @see Bitmap
	 */
	public Movimiento(int direccion, int X, int Y, Bitmap grafico){
		
		// Values from 0 to 4 are kept; anything else falls back to 0, down. save writes a name
		// only for 0 to 3.
		if(direccion >=0 && direccion <=4){
			this.direccion = direccion;
		} else{
			this.direccion = 0;
		}
		
		this.setNombre("Movimiento");
		this.setTipo("Flujo");
		this.setX(X);
		this.setY(Y);
		this.grafico = grafico;			
	}
	
	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(), this.getX()-xcord, this.getY() - ycord, null);
	}
	
	/**
	 * Devuelve la dirección del movimiento
	 * @return la dirección del movimiento
	 */
	public int getDireccion(){
		return direccion;
	}
	
	/**
	 * Ejecuta el comando de movimiento. Cada lanzamiento reproduce también el sonido
	 * @param robot el robot que ejecuta el comando
	 * @param escenario el escenario donde se halla el robot
	 * @see Robot
	 * @see Escenario
	 * @see Tablero
	 */
	@Override
	public void exec(Robot robot, Escenario escenario) {
		// loadSound must have run first so that sndPool holds an open clip; without an audio line
		// there is none and the move is silent. start plays from the clip's current position, and
		// then the robot moves on the board.
		if(sndPool != null) sndPool.start();
		robot.mover(direccion, this.getTablero());
	}

	/**
	 * Devuelve una nuevo comando de movimiento con las mismas características del comando en ejecución.
	 * Se usa para poder generer múltiples comandos que se puedan arrastrar y reejecutar en la zona de juego.
	 */
	@Override
	public Comandos clone() {
		// The copy gets direction, position and graphic, but this constructor sets no clip, so
		// loadSound has to run on the copy before exec.
		return new Movimiento(this.direccion, this.getX(), this.getY(), this.grafico);
	}	
	
	/**
	 * Carga  el sonido del comando de movimiento
	 * @throws UnsupportedAudioFileException
	 * @throws IOException
	 * @throws LineUnavailableException
	 */
	@Override
	public void loadSound() throws UnsupportedAudioFileException, IOException, LineUnavailableException{	
	    // The wav file is looked up next to this class in its package.
	    BufferedInputStream bis = new BufferedInputStream(this.getClass().getResourceAsStream("movimiento.wav"));
	    AudioInputStream ais = AudioSystem.getAudioInputStream(bis);	    
	    // Every call opens a new Clip and replaces the previous one in sndPool, which is closed.
	    if(sndPool != null) sndPool.close();
	    sndPool = AudioSystem.getClip();
	    sndPool.open(ais);
	    ais.close();
	}
	
	@Override
	public void save(BufferedWriter writer) throws IOException {
		// These names are the saved form of directions 0 to 3; any other value writes nothing.
		switch(direccion){		
		case 0:
			writer.write("Abajo");
			break;
		case 1:
			writer.write("Arriba");
			break;
		case 2:
			writer.write("Izquierda");
			break;
		case 3:
			writer.write("Derecha");
			break;		
		}		
	}

}
