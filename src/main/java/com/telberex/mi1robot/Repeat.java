package com.telberex.mi1robot;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 	Clase Repeat que define el comando condicional Repetir para repetir en bucle los
 * 	comandos que contenga.
 *
 */
public class Repeat extends Comandos{

	/** Variable que guarda la condicion para la ejecucion del bucle. */
	private Comandos condicion;
	/** Variable que guarda los comandos del bucle. */
	private ArrayList <Comandos> comandos;
	/**
	 *	Constructor de Repeat que crea un objeto a partir de su posicion en
	 *	el tablero y su imagen correspondiente.
	 *	@param	X		Posicion en el eje X.
	 *	@param	Y		Posicion en el eje Y.
	 *	@param	grafico	Imagen correspondiente al comando.
	 */
	public Repeat(int X, int Y, Bitmap grafico){
		// The name and type are fixed here; the clone and save methods below depend on them only
		// through the constructor.
		setNombre("Repetir");
		setTipo("Condicional");
		setX(X);
		setY(Y);
		this.grafico=grafico;
		comandos=new ArrayList<Comandos>();
	}
	/**
	 * 	Obtiene la condicion del bucle.
	 */
	public Comandos getCondicion(){
		return condicion;
	}
	/**
	 *	Establece la condicion si se trata de un color o letra.
	 *	@param	comando		Imagen correspondiente a la condicion (Color o letra).
	 */
	public void setCondicion(Comandos comando){
		// Only a color or letter command is accepted; any other type, null included, is ignored
		// and the previous condition stays.
		if(comando instanceof ColorComando||comando instanceof Letra){
			condicion=comando;
		}
	}

	public void setComandoenBucle(Comandos comando){
		comandos.add(comando);
	}
	/**
	 * Removes the most recently added loop command. On an empty list the index is -1 and ArrayList
	 * throws IndexOutOfBoundsException.
	 */
	public void removeComandoenBucle(){
		int size=comandos.size();
		comandos.remove(size-1);
	}
	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),this.getX()-xcord,this.getY()-ycord,null);
		if(condicion!=null){
			if(condicion instanceof Letra){
				// The condition is drawn just to the right of the command image, offset by that
				// image's width.
				g.drawImage(condicion.getGrafico().getImagen(),this.getX()-xcord+grafico.getWidth(),this.getY()-ycord,null);
			}else if(condicion instanceof ColorComando){
				Color c = new Color(((ColorComando) condicion).getColor());
				g.setColor(c);
				// A color condition has no image, so it is drawn as a 32x32 filled square.
				g.fillRect(this.getX()-xcord+grafico.getWidth(), this.getY()-ycord, 32, 32);
			}
		}
	}
	@Override
	public void exec(Robot robot, Escenario escenario) {}
	@Override
	public Comandos clone() {
		// Only the position and image are copied. The condition and the loop commands start empty
		// in the copy.
		return new Repeat(this.getX(),this.getY(),grafico);
	}
	@Override
	public void loadSound() {}
	@Override
	public void save(BufferedWriter writer) throws IOException {
		// A letter condition writes its own saved form after the prefix, and a color its name. With
		// no condition set only the prefix is written.
		if(condicion instanceof Letra){
			writer.write("Repetir ");
			condicion.save(writer);
		}else if(condicion instanceof ColorComando){
			writer.write("Repetir "+((ColorComando)condicion).stringcolor());
		}else{
			writer.write("Repetir ");
		}
	}
}
