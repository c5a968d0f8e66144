package com.telberex.mi1robot;

import javax.swing.JFrame;

/**
 * Clase principal del juego, inicia el JFrame y añade el Tablero
 * 
 * @see Tablero
 */
public class MiPrimerRobot extends JFrame {
	
	/**
	 * Se requiere para esta clase
	 */
	private static final long serialVersionUID = 1L;	
	private Tablero miTablero;

	/**
	 * Inicia el JFrame, le asigna el Tablero
	 */
	public MiPrimerRobot(){
		
        //To end the program when the user selects the close command...
		setDefaultCloseOperation(EXIT_ON_CLOSE);		
		setTitle("Mi primer Robot");
		// The window is fixed at 800 by 480 and cannot be resized; main turns resizing off again.
		setSize(800,480);		
		setResizable(false);
		miTablero = new Tablero(this);
		add(miTablero);		
	}
	
	public static void main(String[] args) {
		MiPrimerRobot miprimerrobot = new MiPrimerRobot();
		// Passing null centres the window on the screen.
		miprimerrobot.setLocationRelativeTo(null);
		miprimerrobot.setResizable(false); //don't allow user to resize the frame.
		miprimerrobot.setVisible(true); //Make frame visible.
	}
}
