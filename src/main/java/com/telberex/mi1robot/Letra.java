package com.telberex.mi1robot;

import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Comando condicional que comprueba si se ha pulsado una letra determinada
 * 
 * @see Comandos
 * @see Repeat
 */
public class Letra extends Comandos {	
	/**
	 * The key the condition waits for; it stays null until setKeyPress is called.
	 */
	private String keyPress;	

	/**
	 * Comando condicional que comprueba si se ha pulsado una letra determinada
	 * @param X coordendada X de donde se halla el comando
	 * @param Y coordenada Y de donde se halla el comando
	 * @param grafico grafico del comando
	 * @see Bitmap
	 */
	public Letra(int X, int Y, Bitmap grafico) {
		this.setNombre("Letra Pulsada");
		this.setTipo("Condicional");
		this.setX(X);
		this.setY(Y);
		this.grafico = grafico;
	}
	
	/**
	 * Cambia la letra pulsada y su imagen
	 * @param keyPress nueva letra
	 * @param grafico su nuevo grafico
	 */
	public void setKeyPress(String keyPress, Bitmap grafico) {
		this.keyPress = keyPress;
		this.grafico = grafico;
	}
	
	/**
	 * Obtiene la letra elegida
	 * @return devuelve la letra
	 */
	public String getKeyPress() {
		return keyPress;
	}	
	
	/**
	 * Pinta el comando
	 */
	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(), this.getX()-xcord, this.getY() - ycord, null);
	}

	/**
	 * Este comando no tiene una ejecución propia
	 */
	@Override
	public void exec(Robot robot, Escenario escenario) {
	}

	/**
	 * Devuelve una nueva copia del comnado
	 * @return Devuelve el nuevo comando
	 */
	@Override
	public Comandos clone() {
		// The copy keeps position and graphic but not keyPress, so a clone starts with no key
		// chosen.
		return new Letra(this.getX(), this.getY(), this.grafico);
	}

	/**
	 * Este comando no tiene sonido
	 */
	@Override
	public void loadSound() {
		return;
	}

	@Override
	public void save(BufferedWriter writer) throws IOException {
		// Writes only the key, with no command name; Programa.save adds the line break. keyPress
		// must be set before saving.
		writer.write(keyPress);
	}
}
