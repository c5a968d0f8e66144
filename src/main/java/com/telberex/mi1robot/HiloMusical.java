package com.telberex.mi1robot;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.Player;

/**
 * Hilo que reproduce la música de los créditos con el Player que recibe. Tablero lo interrumpe y
 * cierra el Player al salir de los créditos.
 */
public class HiloMusical extends Thread {
	private Player player;

	public HiloMusical(Player player) {
		this.player = player;
	}

	public void run() {
		try {
			player.play();
		} catch (JavaLayerException e) {
			e.printStackTrace();
		}
	}
}
