package com.telberex.mi1robot;

import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * 	Clase Start que define el comando Inicio guardando su posicion en el tablero.
 *
 */
public class Start extends Comandos{
	/**
	 *	Constructor Start que crea un objeto a partir de su posicion en
	 *	el tablero y su imagen correspondiente.
	 *	@param	X		Posicion en el eje X.
	 *	@param	Y		Posicion en el eje Y.
	 *	@param	grafico	Imagen correspondiente al comando.
	 */
	public Start(int X, int Y, Bitmap grafico){
		setNombre("Inicio");
		setTipo("Flujo");
		setX(X);
		setY(Y);
		this.grafico=grafico;
	}
	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),this.getX()-xcord,this.getY()-ycord,null);
	}
	/**
	 * Executing this command has no effect on the robot or scenario.
	 */
	@Override
	public void exec(Robot robot, Escenario escenario) {}
	@Override
	public Comandos clone() {
		return new Start(this.getX(),this.getY(),grafico);
	}
	@Override
	public void loadSound() {}
	@Override
	public void save(BufferedWriter writer) throws IOException {
		// The saved keyword is "Start", not the displayed name "Inicio".
		writer.write("Start");
	}
}
