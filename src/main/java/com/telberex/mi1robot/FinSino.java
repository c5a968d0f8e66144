/*
 * Closing marker for an else block. It draws its icon shifted by the view offset xcord/ycord, does
 * nothing when executed and is saved as the token "FinSino". Its adonde block reference starts
 * null and is only stored and returned here. clone copies the position and image but not adonde.
 */
package com.telberex.mi1robot;

import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;

public class FinSino extends Comandos {

	Bloque adonde;
	
	public FinSino(int X, int Y, Bitmap grafico) {
		setNombre("Fin Sino");
		setTipo("Condicional");
		setX(X);
		setY(Y);
		this.grafico = grafico;
		adonde = null;
	}

	@Override
	public void draw(Graphics g, int xcord, int ycord) {
		g.drawImage(grafico.getImagen(),getX()-xcord,getY()-ycord,null);
	}
	
	//cierre,no hace nada
	@Override
	public void exec(Robot robot, Escenario escenario) {
	}

	@Override
	public Comandos clone() {
		return new FinSino(getX(),getY(),grafico);
	}

	@Override
	public void loadSound() {
	}

	public void set_Adonde(Bloque adonde) {
		this.adonde=adonde;
		
	}
	
	public Bloque get_Adonde() {
		return this.adonde;
	}

	@Override
	public void save(BufferedWriter fichero) throws IOException {
		fichero.write("FinSino");
	}

}
