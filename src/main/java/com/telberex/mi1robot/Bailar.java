/*
 * Defines a statement that turns the robot one step on each run. The direction cycles through 0,
 * 1, 2, 3 and back to 0. When saved, it writes only its name.
 */
package com.telberex.mi1robot;

import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;

public class Bailar extends Comandos {

	
	int direccion;
	
	public Bailar(int X, int Y, Bitmap grafico) {
		super();
		setX(X);
		setY(Y);
		this.grafico=grafico;
		setNombre("Bailar");
		setTipo("Flujo");
		direccion=0;

	}

	
	public void draw(Graphics g,int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),getX()-xcord, getY()-ycord,null);
	}
	
	public void exec(Robot robot, Escenario escenario)
	{
		this.direccion=(this.direccion+1);
		// Each run advances one step, so from 3 it becomes 4 and the modulo brings it back to 0. A
		// clone starts again at direction 0.
		this.direccion=this.direccion%4;
		robot.setDireccion(this.direccion);
	}
	
	public void loadSound()
	{
	}
	
	public Comandos clone()
	{

    	return new Bailar(this.getX(),this.getY(),this.grafico);

	}
	
	public void save(BufferedWriter writer )  throws IOException
	{
		writer.write("Bailar");	
	}
}
