package com.telberex.mi1robot;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * 	Clase Wait que define el comando para que pare la ejecucion hasta que se cumpla
 * 	la condicion.
 *
 */
public class Wait extends Comandos {
	/** Variable que guarda la condicion para la detencion. */
	private Comandos condicion;
	/**
	 *	Constructor Wait que crea un objeto a partir de su posicion en
	 *	el tablero y su imagen correspondiente.
	 *	@param	X		Posicion en el eje X.
	 *	@param	Y		Posicion en el eje Y.
	 *	@param	grafico	Imagen correspondiente al comando.
	 */
	public Wait(int X, int Y, Bitmap grafico){
		setNombre("Esperar");
		setTipo("Condicional");
		setX(X);
		setY(Y);
		this.grafico=grafico;
		this.condicion=null;
	}
	/**
	 *	Obtiene la condicion para seguir ejecutando el algoritmo.
	 */
	public Comandos getCondicion(){
		return condicion;
	}
	/**
	 *	Establece la condicion para seguir ejecutando el algoritmo.
	 *	@param	comando	Comando (color o letra) con que se evalua la condicion.
	 */
	public void setCondicion(Comandos comando){
		// Only a color or letter command is accepted; any other type, null included, is ignored
		// and the previous condition stays.
		if(comando instanceof ColorComando||comando instanceof Letra){
			condicion=comando;
		}
	}
	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),this.getX()-xcord,this.getY()-ycord,null);
		if(condicion!=null){
			if(condicion instanceof Letra){
				// The condition is drawn right of the command image, offset by its width; a color
				// is shown as a 32x32 square.
				g.drawImage(condicion.getGrafico().getImagen(),this.getX()-xcord+grafico.getWidth(),this.getY()-ycord,null);
			}else if(condicion instanceof ColorComando){
				Color c = new Color(((ColorComando) condicion).getColor());
				g.setColor(c);
				g.fillRect(this.getX()-xcord+grafico.getWidth(), this.getY()-ycord, 32, 32);
			}
		}
	}
	@Override
	public void exec(Robot robot, Escenario escenario) {
		// Blocks the executing thread, polling once a second until the condition holds. If it
		// already holds, it returns at once.
		if(condicion instanceof ColorComando){
			while(true){
				int colorcomando = ((ColorComando) condicion).getColor();
				// The color is sampled at the robot's center point.
				Color colorcolor = escenario.getColor(robot.getX(), robot.getY());
				// getRGB includes alpha, so the condition's int must carry it too. Opaque red only
				// matches as 0xFFFF0000.
				int colorescenario = colorcolor.getRGB();
				if(colorcomando==colorescenario){
					return;
				}else{
					// An interrupt during the sleep stops the run through detenerhilo and leaves
					// the loop without the condition being met.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						((Ejecucion) this.getThread()).detenerhilo();
						break;
					}
				}
			}
		}else if(condicion instanceof Letra){
			// Only a letter is waited for; with no condition set there is nothing to wait for.
			while(true){
				String letracomando=((Letra) condicion).getKeyPress();
				String ultimaletra=this.getTablero().get_ultimaletra();
				// The last key is lowercased, so only a lowercase condition key can ever match.
				ultimaletra=ultimaletra.toLowerCase();
				if(letracomando.compareTo(ultimaletra)==0){
					return;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						((Ejecucion) this.getThread()).detenerhilo();
						break;
					}
				}
			}
		}
	}
	@Override
	public Comandos clone() {
		// Only the position and image are copied; the condition starts as null.
		return new Wait(this.getX(),this.getY(),grafico);
	}
	@Override
	public void loadSound() {}

	@Override
	public void save(BufferedWriter writer) throws IOException {
		// A letter condition writes its own saved form after the prefix, and a color its name. With
		// no condition set only the prefix is written.
		if(condicion instanceof Letra){
			writer.write("Esperar ");
			condicion.save(writer);
		}else if(condicion instanceof ColorComando){
			writer.write("Esperar "+((ColorComando)condicion).stringcolor());
		}else{
			writer.write("Esperar ");
		}
	}
}
