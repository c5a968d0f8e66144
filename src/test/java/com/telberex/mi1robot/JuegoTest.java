/*
 * Exercises the main window outside the programming board: the title and width at start, the move
 * from state 1 to state 2 when the intro timer fires, the language chosen from the default Locale,
 * the three menu entries and Escape back to state 2. It also covers the help pages and the credits
 * screen. The credits run on a Swing timer with its own music thread, and the tests fire the
 * timer's listener by hand instead of waiting for real delays.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.sound.sampled.Clip;
import javax.swing.Timer;

import org.junit.Test;

import javazoom.jl.player.Player;

/** Arranque, idioma, menú principal, ayuda y créditos. */
public class JuegoTest extends PruebaJuego {

	@Test
	public void arrancaConPresentacionYPasaAlMenuConSonido() throws Exception {
		assertEquals("Mi primer Robot", ventana.getTitle());
		assertEquals(800, ventana.getWidth());
		assertEquals(1, estado());
		// The intro timer fires on its own here, so the wait allows up to 7 seconds.
		esperar(() -> estado() == 2, 7000);
		enEdt(() -> {}); // el temporizador pone estado 2 antes de abrir el sonido, en el mismo hilo
		assertTrue(((Clip) campo(tablero, "sndPool")).isOpen());
	}

	@Test
	public void idiomaSegunElDelSistema() throws Exception {
		Locale sistema = Locale.getDefault();
		// The default Locale is JVM-wide, so it is restored in finally to keep the language from
		// leaking into later tests.
		try {
			Locale.setDefault(Locale.ENGLISH);
			// The old window is disposed first, because arrancarJuego takes the visible game
			// frame.
			ventana.dispose();
			arrancarJuego();
			assertEquals("Play", Tablero.lengua.getCadena("Jugar"));
			Locale.setDefault(Locale.FRENCH);
			ventana.dispose();
			arrancarJuego();
			// With French the strings stay in Spanish.
			assertEquals("Jugar", Tablero.lengua.getCadena("Jugar"));
		} finally {
			Locale.setDefault(sistema);
		}
	}

	@Test
	public void menuAbreCadaPantallaYEscapeVuelve() throws Exception {
		finPresentacion();
		// Menu rows at y 150, 250 and 350 lead to states 3, 4 and 5, and Escape from each returns
		// to state 2.
		clic(100, 150);
		assertEquals(3, estado());
		tecla(KeyEvent.VK_ESCAPE);
		assertEquals(2, estado());
		clic(100, 250);
		assertEquals(4, estado());
		tecla(KeyEvent.VK_ESCAPE);
		assertEquals(2, estado());
		clic(100, 350);
		assertEquals(5, estado());
		Player musica = (Player) campo(tablero, "player");
		tecla(KeyEvent.VK_ESCAPE);
		assertEquals(2, estado());
		assertFalse(((Timer) campo(tablero, "creditos")).isRunning());
		// Leaving the credits stops their timer, installs a fresh Player and reopens the sound
		// clip.
		assertNotSame(musica, campo(tablero, "player"));
		assertTrue(((Clip) campo(tablero, "sndPool")).isOpen());
	}

	@Test
	public void ayudaPasaDePagina() throws Exception {
		finPresentacion();
		clic(100, 250);
		assertEquals(1, campo(tablero, "pestaña"));
		clic(750, 430);
		assertEquals(2, campo(tablero, "pestaña"));
		clic(40, 430);
		assertEquals(1, campo(tablero, "pestaña"));
	}

	@Test
	public void creditosConMusicaCambianCadaCincoSegundosYVuelvenAlMenu() throws Exception {
		finPresentacion();
		clic(100, 350);
		HiloMusical hilo = (HiloMusical) campo(tablero, "hilo");
		assertTrue(hilo.isAlive());
		Timer creditos = (Timer) campo(tablero, "creditos");
		assertEquals(5000, creditos.getDelay());
		// Calling the listener directly advances one phase per call without waiting 5 seconds.
		ActionListener paso = creditos.getActionListeners()[0];
		enEdt(() -> paso.actionPerformed(null));
		assertEquals(1, campo(tablero, "fase"));
		for (int i = 2; i <= 28; i++)
			enEdt(() -> paso.actionPerformed(null));
		assertEquals(28, campo(tablero, "fase"));
		assertEquals(5, estado());
		// The 29th step, after phase 28, returns to the menu, stops the timer and lets the music
		// thread end.
		enEdt(() -> paso.actionPerformed(null));
		assertEquals(2, estado());
		assertFalse(creditos.isRunning());
		esperar(() -> !hilo.isAlive(), 2000);
	}
}
