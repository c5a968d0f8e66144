/*
 * Drives whole programs through the board and checks how they run: Play starts one thread per
 * loaded program, Stop ends them, and Si, Sino, Repetir and Esperar read the colour under the
 * robot or the last key pressed. Each test first enters the programming board. It then loads
 * program text through the context menu and clicks Play. Last it waits for the board's execution
 * list to become null and reads the robot's position. The robot keeps its position from one run to
 * the next, so later expectations build on earlier ones.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Play y Stop, los comandos en marcha, las condiciones, la última tecla y el color bajo el robot. */
public class EjecucionTest extends PruebaJuego {

	@Before
	public void tablero() throws Exception {
		entrarEnTablero();
	}

	/**
	 * The board's private execution list, read by reflection; the tests expect it to be null when
	 * nothing is running.
	 */
	@SuppressWarnings("unchecked")
	List<Ejecucion> hilos() {
		return (List<Ejecucion>) campo(tablero, "prejecucion");
	}

	/**
	 * Loads, plays and blocks until the execution list clears, failing after 20 seconds.
	 */
	void ejecutar(String programas) throws Exception {
		cargar(programas);
		jugar();
		esperarFin(20000);
	}

	@Test
	public void playEjecutaCadaProgramaEnSuHilo() throws Exception {
		cargar("Start Velocidad 7 Derecha Saltar\r\nStart Velocidad 7 Transformar Saludar\r\n");
		jugar();
		assertEquals(2, hilos().size());
		assertTrue(hilos().get(0).isAlive() && hilos().get(1).isAlive());
		esperarFin(10000);
		// Two programs run at once on the same robot, so these values are the combined result of
		// both threads.
		assertEquals(380, robot().getX());
		assertEquals(180, robot().getY());
		assertEquals(4, robot().get_Transformacion());
	}

	@Test
	public void pintarBailarYDormir() throws Exception {
		cargar("Start Velocidad 7 pintar verde Bailar Dormir Abajo\r\n");
		jugar();
		// Dormir comes before Abajo, so while the robot sleeps y must still be 180; once the
		// program ends it has moved one 20-pixel step to 200.
		esperar(() -> robot().dormido(), 8000);
		assertEquals(Color.GREEN, escenario().getColor(300, 180));
		assertEquals(180, robot().getY());
		esperarFin(10000);
		assertFalse(robot().dormido());
		assertEquals(200, robot().getY());
	}

	@Test
	public void stopTerminaLaEjecucionYElRobotSigueDespierto() throws Exception {
		cargar("Start Velocidad 7 Dormir Abajo\r\nStart Derecha Derecha\r\nStart Izquierda Izquierda\r\n"
				+ "Start Derecha Derecha\r\nStart Izquierda Izquierda\r\n");
		jugar();
		esperar(() -> robot().dormido(), 5000);
		// The list is copied because the board's field becomes null when execution ends, and the
		// test still has to join each thread afterwards.
		List<Ejecucion> corriendo = new ArrayList<Ejecucion>(hilos());
		// Cada hilo que Stop despierta termina mientras Stop sigue recorriendo la lista.
		clic(200, 400);
		esperarFin(2000);
		for (Ejecucion hilo : corriendo) {
			hilo.join(2000);
			assertFalse(hilo.isAlive());
		}
		// Stop came while the robot slept in the first program, so Abajo never ran and y stays at
		// 180.
		assertFalse(robot().dormido());
		assertEquals(180, robot().getY());
	}

	@Test
	public void bloquesSinCerrarNoSeEjecutan() throws Exception {
		// Each unclosed block loads without a load message but makes Play refuse to run; the three
		// messages must arrive in this order, one per Play.
		cargar("Start Repetir rojo Abajo\r\n");
		jugar();
		cargar("Start Si rojo Abajo\r\n");
		jugar();
		cargar("Start Si rojo Abajo FinSi Sino Arriba\r\n");
		jugar();
		assertEquals(Tablero.lengua.getCadena("Los Repetir deben abrirse y cerrarse"), mensajes.get(0));
		assertEquals(Tablero.lengua.getCadena("Los if deben abrirse y cerrarse"), mensajes.get(1));
		assertEquals(Tablero.lengua.getCadena("Los else deben abrirse y cerrarse"), mensajes.get(2));
		assertNull(hilos());
		assertEquals(180, robot().getY());
	}

	@Test
	public void repetirMientrasHayaEseColor() throws Exception {
		// The red square under (300, 240) ends the loop: from 180 the robot steps 200, 220 and 240
		// over white and stops on red, then Derecha takes x from 300 to 320.
		escenario().setColor(300, 240, Color.RED.getRGB());
		ejecutar("Start Velocidad 7 Repetir blanco Abajo Finrepetir Derecha\r\n");
		assertEquals(240, robot().getY());
		assertEquals(320, robot().getX());
	}

	@Test
	public void siYSinoSegunElColor() throws Exception {
		String programa = "Start Velocidad 7 Si rojo Abajo FinSi Sino Arriba FinSino Derecha\r\n";
		// The first run finds no red, so Sino moves up to 160 and Derecha to 320. Painting red
		// where the robot now stands makes the second run take Abajo to 180 and Derecha to 340.
		ejecutar(programa);
		assertEquals(160, robot().getY());
		assertEquals(320, robot().getX());
		escenario().setColor(320, 160, Color.RED.getRGB());
		ejecutar(programa);
		assertEquals(180, robot().getY());
		assertEquals(340, robot().getX());
	}

	@Test
	public void siSegunLaUltimaTecla() throws Exception {
		String programa = "Start Velocidad 7 Si b Derecha FinSi Abajo\r\n";
		ejecutar(programa);
		assertEquals(300, robot().getX());
		assertEquals(200, robot().getY());
		// Before any key the Si is skipped and only Abajo runs (y 200). After B is pressed the
		// second run also takes Derecha, giving (320, 220).
		tecla(KeyEvent.VK_B);
		ejecutar(programa);
		assertEquals(320, robot().getX());
		assertEquals(220, robot().getY());
	}

	@Test
	public void sinoConBloquesDentro() throws Exception {
		// Si rojo fails, so the Sino body runs: Si blanco moves up to 160, Repetir rojo runs zero
		// times, then Izquierda gives x 280.
		ejecutar("Start Velocidad 7 Si rojo Abajo FinSi Sino Si blanco Arriba FinSi Repetir rojo Abajo Finrepetir FinSino Izquierda\r\n");
		assertEquals(160, robot().getY());
		assertEquals(280, robot().getX());
	}

	@Test
	public void teclasFijanLaUltimaLetraYEsperarLaLee() throws Exception {
		tecla(KeyEvent.VK_7);
		assertEquals("7", tablero.get_ultimaletra());
		// Space does not replace the last letter, which stays "7".
		tecla(KeyEvent.VK_SPACE);
		assertEquals("7", tablero.get_ultimaletra());
		cargar("Start Velocidad 7 Esperar c Abajo\r\n");
		jugar();
		Thread.sleep(1500);
		assertEquals(180, robot().getY());
		tecla(KeyEvent.VK_C);
		assertEquals("C", tablero.get_ultimaletra());
		esperarFin(5000);
		assertEquals(200, robot().getY());
	}

	@Test
	public void muestraElColorDelEscenarioBajoElRobot() throws Exception {
		// A colour near red under the robot at (300, 180) is shown on the board as pure red at the
		// pixel the test samples.
		escenario().setColor(300, 180, new Color(240, 20, 10).getRGB());
		BufferedImage imagen = new BufferedImage(800, 480, BufferedImage.TYPE_INT_RGB);
		enEdt(() -> tablero.paint(imagen.getGraphics()));
		assertEquals(Color.RED.getRGB(), imagen.getRGB(326, 414));
	}
}
