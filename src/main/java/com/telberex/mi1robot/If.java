package com.telberex.mi1robot;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;

//es el Si de condicion
public class If extends Comandos {
	/**
	 * Stays null until a ColorComando or Letra is set.
	 */
	private Comandos condicion;
	
	public If(int X, int Y, Bitmap grafico) {
		setNombre("If");
		setTipo("Condicional");
		setX(X);
		setY(Y);
		this.grafico = grafico;
		condicion=null;
	}

	public Comandos getCondicion() {
		return condicion;
	}

	//solo se pondran condiciones que sean letra o color
	public void setCondicion(Comandos comando) {
		// Any other type, null included, is ignored and the previous condition is kept.
		if (comando instanceof ColorComando || comando instanceof Letra) {
			this.condicion = comando;
		}
	}

	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),getX()-xcord,getY()-ycord,null);
		if (condicion != null) {
			if (condicion instanceof Letra) {
				g.drawImage(condicion.getGrafico().getImagen(),getX()-xcord+grafico.getWidth(),
						getY()-ycord,null);
			}
			else {
				if (condicion instanceof ColorComando) {
					Color c = new Color(((ColorComando) condicion).getColor());
					g.setColor(c);
					// A colour condition is shown as a 32x32 swatch to the right of the icon.
					g.fillRect(getX()-xcord+grafico.getWidth(), getY()-ycord, 32, 32);
				}
			}
		}
	}
	
	@Override
	public void exec(Robot robot, Escenario escenario) {
		//espera hasta que el color bajo el robot o la ultima tecla pulsada cumplan la condicion
		if (condicion instanceof ColorComando) {
			// Checks once per second and blocks until the condition holds. An interrupt stops the
			// thread and returns without the condition being met.
			while (true) {
				int colorcomando  = ((ColorComando) condicion).getColor();
				Color colorcolor =  escenario.getColor(robot.getX(), robot.getY());
				int colorescenario = colorcolor.getRGB();
				// The palette colour's getRGB includes an opaque alpha byte, so the stored int
				// must carry it too in order to match.
				if (colorcomando == colorescenario) {
					//condicion cumplida
					break;
				}
				try {
					Thread.sleep(1000);
				} catch ( final InterruptedException e) {
					((Ejecucion) getThread()).detenerhilo();
					return;
				}
			}
		}
		else if (condicion instanceof Letra) {
			// Only a letter is waited for; with no condition set there is nothing to wait for.
			while (true) {
				String letracomando = ((Letra) condicion).getKeyPress();
				String ultimaletra = this.getTablero().get_ultimaletra();
				// Only the last key is lowercased; the condition letter is compared as stored.
				ultimaletra = ultimaletra.toLowerCase();
				if (letracomando.compareTo(ultimaletra) == 0) {
					//condicion cumplida
					break;
				}
				try {
					Thread.sleep(1000);
				} catch ( final InterruptedException e) {
					((Ejecucion) getThread()).detenerhilo();
					return;
				}
			}
		}
	}

	@Override
	public Comandos clone() {
		// The condition is not copied; the clone starts with none.
		return new If(getX(),getY(),grafico);
	}

	@Override
	public void loadSound() {
	}

	@Override
	public void save(BufferedWriter fichero) throws IOException {
		if (condicion instanceof Letra) {
			// A letter condition writes its own text after "Si ".
			fichero.write("Si ");
			condicion.save(fichero);
		}
		else if (condicion instanceof ColorComando) { 
			fichero.write("Si " + ((ColorComando) condicion).stringcolor());
		}
		else {
			// With no condition set only "Si " is written.
			fichero.write("Si ");
		}
		
	}

}
