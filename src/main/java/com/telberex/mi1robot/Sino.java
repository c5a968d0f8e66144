package com.telberex.mi1robot;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * 	Clase Sino que define el condicional If junto a la condicion, siendo esta ultima
 * 	un color o una letra.
 *
 */
public class Sino extends Comandos {
	/** Variable que guarda la condicion para la ejecucion. */
	private Comandos condicion;
	/**
	 *	Constructor Sino que crea un objeto a partir de su posicion en
	 *	el tablero y su imagen correspondiente.
	 *	@param	X		Posicion en el eje X.
	 *	@param	Y		Posicion en el eje Y.
	 *	@param	grafico	Imagen correspondiente al comando.
	 */
	public Sino(int X, int Y, Bitmap grafico){
		setNombre("If");
		setTipo("Condicional");
		setX(X);
		setY(Y);
		this.grafico=grafico;
		this.condicion=null;
	}
	/**
	 * 	Obtiene la condicion.
	 */
	public Comandos getCondicion(){
		return condicion;
	}
	/**
	 *	Establece una nueva condicion correspondiente al comando.
	 *	@param	comando		Imagen correspondiente al comando.
	 */
	public void setCondicion(Comandos comando){
		// Only a color or letter command is accepted; any other type, null included, is ignored.
		if(comando instanceof ColorComando || comando instanceof Letra){
			condicion=comando;
		}
	}
	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),this.getX()-xcord,this.getY()-ycord,null);
		if(condicion!=null){
			if(condicion instanceof Letra){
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
		return new Sino(this.getX(),this.getY(),grafico);
	}
	@Override
	public void loadSound() {}
	@Override
	public void save(BufferedWriter writer) throws IOException {
		writer.write("Sino");
	}
}
