package com.telberex.mi1robot;

import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * 	Clase Speed que define el comando Velocidad que mediante un incremento y decremento
 *  en las posiciones del Robot en el tablero escenario.
 *
 */
public class Speed extends Comandos {
	/** Almacena el valor de la velocidad. */
	private int velocidad;
	/** Almacena la imagen de la velocidad en pequeño. */
	private Bitmap graficonum;
	/**
	 *	Constructor Speed que crea un objeto a partir de su posicion en
	 *	el tablero y su imagen correspondiente.
	 *	@param	X		Posicion en el eje X.
	 *	@param	Y		Posicion en el eje Y.
	 *	@param	grafico	Imagen correspondiente al comando.
	 */
	public Speed(int X, int Y, Bitmap grafico){
		setNombre("Velocidad");
		setTipo("Flujo");
		setX(X);
		setY(Y);
		this.grafico=grafico;
		// graficonum stays null until setSpeed, and draw skips it while null.
		graficonum=null;
	}
	/**
	 * 	Establece la velocidad y su imagen.
	 *	@param	velocidad	Valor de la velocidad en entero.
	 *	@param	grafico		Imagen de la velocidad en entero.
	 */
	public void setSpeed(int velocidad, Bitmap grafico){
		// velocidad is 0 until this is called.
		this.velocidad=velocidad;
		graficonum=grafico;
	}
	/**
	 * 	Obtiene la velocidad.
	 *	@return	Velocidad en entero.
	 */
	public int getSpeed(){
		return velocidad;
	}
	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),this.getX()-xcord,this.getY()-ycord,null);
		if(graficonum!=null)
			g.drawImage(graficonum.getImagen(),this.getX()-xcord+grafico.getWidth(),this.getY()-ycord,null);
	}
	@Override
	public void exec(Robot robot, Escenario escenario) {
		// Executing only stores the value on the robot.
		robot.setVelocidad(velocidad);
	}
	@Override
	public Comandos clone() {
		// Only the position and image are copied; the speed resets to 0 and the number image to
		// null.
		return new Speed(this.getX(),this.getY(),grafico);
	}
	@Override
	public void loadSound() {}
	@Override
	public void save(BufferedWriter writer) throws IOException {
		// Written as the keyword and the number, for example "Velocidad 3".
		writer.write("Velocidad "+velocidad);
	}

}
